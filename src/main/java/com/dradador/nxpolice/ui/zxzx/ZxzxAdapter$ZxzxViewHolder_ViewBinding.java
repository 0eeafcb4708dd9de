/*
 * Fills the view fields of a ZxzxViewHolder from its row view, and clears them again on unbind.
 * The constructor runs when the holder calls ButterKnife.bind with its item view; it resolves each
 * id inside that view and casts it to the field's type. unbind nulls the same fields and refuses
 * to run twice. The class sits in the holder's package and carries the holder's binary nested
 * name, so ButterKnife can find it and write the package-private fields.
 */
package com.dradador.nxpolice.ui.zxzx;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradador.nxpolice.R;

public class ZxzxAdapter$ZxzxViewHolder_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private ZxzxAdapter.ZxzxViewHolder target;

  @UiThread
  public ZxzxAdapter$ZxzxViewHolder_ViewBinding(ZxzxAdapter.ZxzxViewHolder target, View source) {
    this.target = target;

    // Each lookup needs the id to exist in the row layout with the named type. A missing view or a
    // wrong type throws, and the message quotes the field name. Adding a field here therefore also
    // needs the id in the layout and a matching field in the holder.
    target.flag = Utils.findRequiredViewAsType(source, R.id.flag, "field 'flag'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtQuestionContent = Utils.findRequiredViewAsType(source, R.id.txt_question_content, "field 'txtQuestionContent'", TextView.class);
    target.hasResoult = Utils.findRequiredViewAsType(source, R.id.hasResoult, "field 'hasResoult'", TextView.class);
    target.hasComment = Utils.findRequiredViewAsType(source, R.id.hasComment, "field 'hasComment'", TextView.class);
    target.txtQuestionTime = Utils.findRequiredViewAsType(source, R.id.txt_question_time, "field 'txtQuestionTime'", TextView.class);
    target.txtDisagreeContent = Utils.findRequiredViewAsType(source, R.id.txt_disagree_content, "field 'txtDisagreeContent'", TextView.class);
    // The id and field names are used exactly as declared in the layout and the holder. Renaming
    // one side without the other stops this class from compiling.
    target.txtQudedstionContent = Utils.findRequiredViewAsType(source, R.id.txt_qudedstion_content, "field 'txtQudedstionContent'", TextView.class);
    target.txtAdditionalEvaluation = Utils.findRequiredViewAsType(source, R.id.txt_additional_evaluation, "field 'txtAdditionalEvaluation'", TextView.class);
    target.txtAdditionalEvaluation1 = Utils.findRequiredViewAsType(source, R.id.txt_additional_evaluation1, "field 'txtAdditionalEvaluation1'", TextView.class);
    target.txtQuestionTime2 = Utils.findRequiredViewAsType(source, R.id.txt_question_time2, "field 'txtQuestionTime2'", TextView.class);
    target.txtAdditionalEvaluation2 = Utils.findRequiredViewAsType(source, R.id.txt_additional_evaluation2, "field 'txtAdditionalEvaluation2'", TextView.class);
    target.askInddfo = Utils.findRequiredViewAsType(source, R.id.ask_inddfo, "field 'askInddfo'", RelativeLayout.class);
    target.askInfo = Utils.findRequiredViewAsType(source, R.id.ask_info, "field 'askInfo'", RelativeLayout.class);
    // These lines bind the first rating set: three radio buttons, a commit text and their
    // RadioGroup. The second set, from satisfied2 on, binds to its own ids.
    target.satisfied = Utils.findRequiredViewAsType(source, R.id.satisfied, "field 'satisfied'", RadioButton.class);
    target.commonly = Utils.findRequiredViewAsType(source, R.id.commonly, "field 'commonly'", RadioButton.class);
    target.unsatisfied = Utils.findRequiredViewAsType(source, R.id.unsatisfied, "field 'unsatisfied'", RadioButton.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_btn, "field 'commitBtn'", TextView.class);
    target.commitLayout = Utils.findRequiredViewAsType(source, R.id.commit_layout, "field 'commitLayout'", RadioGroup.class);
    target.viewQuestion = Utils.findRequiredViewAsType(source, R.id.view_question, "field 'viewQuestion'", RelativeLayout.class);
    // The loading views are bound here, but their visibility is set by the adapter's bind and
    // click code.
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
    target.viewLoading = Utils.findRequiredViewAsType(source, R.id.view_loading, "field 'viewLoading'", RelativeLayout.class);
    target.answerFlag = Utils.findRequiredViewAsType(source, R.id.answer_flag, "field 'answerFlag'", ImageView.class);
    target.txtAnswerContent = Utils.findRequiredViewAsType(source, R.id.txt_answer_content, "field 'txtAnswerContent'", TextView.class);
    target.txtAnswerTime = Utils.findRequiredViewAsType(source, R.id.txt_answer_time, "field 'txtAnswerTime'", TextView.class);
    target.txtAnswerContent2 = Utils.findRequiredViewAsType(source, R.id.txt_answer_content2, "field 'txtAnswerContent2'", TextView.class);
    target.txtAnswerTime2 = Utils.findRequiredViewAsType(source, R.id.txt_answer_time2, "field 'txtAnswerTime2'", TextView.class);
    // viewAnswer is the container the adapter shows or hides according to each row's state.
    target.viewAnswer = Utils.findRequiredViewAsType(source, R.id.view_answer, "field 'viewAnswer'", RelativeLayout.class);
    target.textTishi = Utils.findRequiredViewAsType(source, R.id.text_tishi, "field 'textTishi'", TextView.class);
    target.satisfied2 = Utils.findRequiredViewAsType(source, R.id.satisfied2, "field 'satisfied2'", RadioButton.class);
    target.commonly2 = Utils.findRequiredViewAsType(source, R.id.commonly2, "field 'commonly2'", RadioButton.class);
    target.unsatisfied2 = Utils.findRequiredViewAsType(source, R.id.unsatisfied2, "field 'unsatisfied2'", RadioButton.class);
    target.commitBtn2 = Utils.findRequiredViewAsType(source, R.id.commit_btn2, "field 'commitBtn2'", TextView.class);
    target.secondCommitLayout = Utils.findRequiredViewAsType(source, R.id.second_commit_layout, "field 'secondCommitLayout'", RadioGroup.class);
    // This is the last lookup; the constructor either ends with every holder field set or stops
    // with an exception.
    target.txtNoResponse = Utils.findRequiredViewAsType(source, R.id.txt_no_response, "field 'txtNoResponse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is nulled, which
    // makes a repeated call throw.
    ZxzxAdapter.ZxzxViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the order they were bound. The constructor set no listeners, so nothing
    // else needs removing.
    target.flag = null;
    target.txtTitle = null;
    target.txtQuestionContent = null;
    target.hasResoult = null;
    target.hasComment = null;
    target.txtQuestionTime = null;
    target.txtDisagreeContent = null;
    target.txtQudedstionContent = null;
    target.txtAdditionalEvaluation = null;
    target.txtAdditionalEvaluation1 = null;
    target.txtQuestionTime2 = null;
    target.txtAdditionalEvaluation2 = null;
    target.askInddfo = null;
    target.askInfo = null;
    target.satisfied = null;
    target.commonly = null;
    target.unsatisfied = null;
    target.commitBtn = null;
    target.commitLayout = null;
    target.viewQuestion = null;
    target.pbLoading = null;
    target.viewLoading = null;
    target.answerFlag = null;
    target.txtAnswerContent = null;
    target.txtAnswerTime = null;
    target.txtAnswerContent2 = null;
    target.txtAnswerTime2 = null;
    target.viewAnswer = null;
    target.textTishi = null;
    target.satisfied2 = null;
    target.commonly2 = null;
    target.unsatisfied2 = null;
    target.commitBtn2 = null;
    target.secondCommitLayout = null;
    target.txtNoResponse = null;
  }
}
