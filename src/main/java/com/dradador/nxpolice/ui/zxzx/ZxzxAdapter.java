/*
 * Feeds a RecyclerView from two parallel lists: integers holds the number shown in each row, and
 * states holds 0 while the row's answer is hidden and 1 once it is shown. The adapter starts with
 * rows 0, 1 and 2. It can append rows numbered on from the last one, or be emptied, and it
 * notifies the view of each change. Binding writes the number into the title and question and
 * shows the answer only for a nonzero state. A tap on a hidden row shows a loading view, then
 * after a delay marks the row answered and rebinds it.
 */
package com.dradador.nxpolice.ui.zxzx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradador.nxpolice.R;

import java.util.ArrayList;
import java.util.List;

public class ZxzxAdapter extends RecyclerView.Adapter {

    private List<Integer> integers;
    private Context context;
    /**
     * Kept the same length as integers; every add and clear touches both lists, and a row's state
     * is read by the row's index.
     */
    private List<Integer> states;

    public ZxzxAdapter(Context context) {
        this.context = context;
        integers = new ArrayList<>();
        states = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            integers.add(i);
            states.add(0);
        }
    }

    public void updateIntegerList(int number) {
        int datasNum = 0;
        // New numbers continue from the last entry. With [0, 1, 2] and number 3, the list gets 3,
        // 4 and 5, and the insert is reported from index 3 for 3 items. An empty list counts from
        // 0, so after clearing, the first appended row is 1.
        if (integers.size() > 0) {
            datasNum = integers.get(integers.size() - 1);
        }

        for (int j = 1; j <= number; j++) {
            integers.add(j + datasNum);
            states.add(0);
        }
        notifyItemRangeInserted(integers.size() - number, number);
    }

    /*
     * 清空原数据
     * */
    public void clearIntegerList() {
        integers.clear();
        states.clear();
        // All rows are gone, so a full data-set change is reported instead of a range removal.
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View viewHolderView = LayoutInflater.from(context).inflate(R.layout.rv_item, null);
        return new ZxzxViewHolder(viewHolderView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only ZxzxViewHolder.
        final ZxzxViewHolder viewHolder = (ZxzxViewHolder) holder;
        // Concatenating with an empty string turns the Integer into text; passing the int directly
        // would pick setText's resource-id overload.
        viewHolder.txtTitle.setText("" + integers.get(position));
        viewHolder.txtQuestionContent.setText("" + integers.get(position));
        // Hidden on every bind so a recycled row never keeps a spinner from an earlier item; the
        // rebind after the delay also hides it.
        viewHolder.viewLoading.setVisibility(View.GONE);
        viewHolder.viewAnswer.setVisibility(states.get(position) == 0 ? View.GONE : View.VISIBLE);
        viewHolder.askInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click checks the state at the position captured when the row was bound. Once
                // the state is 1, further taps do nothing. Each tap during the delay posts another
                // identical update.
                if (states.get(position) == 0) {
                    viewHolder.viewLoading.setVisibility(View.VISIBLE);
                    // After 666 ms the state is set and the row is rebound to show the answer. The
                    // row's position is read then, so a row removed during the delay is skipped.
                    viewHolder.viewLoading.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int current = viewHolder.getAdapterPosition();
                            if (current != RecyclerView.NO_POSITION) {
                                states.set(current, 1);
                                notifyItemChanged(current);
                            }
                        }
                    }, 666);
                }

            }
        });
    }

    /**
     * The row count follows integers only, which relies on states having the same length.
     */
    @Override
    public int getItemCount() {
        //recycleView数组大小
        return integers.size();
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter. Its annotated fields are
     * filled by the generated binding when the constructor calls ButterKnife.bind.
     */
    class ZxzxViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.flag)
        ImageView flag;
        @BindView(R.id.txt_title)
        TextView txtTitle;
        @BindView(R.id.txt_question_content)
        TextView txtQuestionContent;
        @BindView(R.id.hasResoult)
        TextView hasResoult;
        @BindView(R.id.hasComment)
        TextView hasComment;
        @BindView(R.id.txt_question_time)
        TextView txtQuestionTime;
        @BindView(R.id.txt_disagree_content)
        TextView txtDisagreeContent;
        @BindView(R.id.txt_qudedstion_content)
        TextView txtQudedstionContent;
        @BindView(R.id.txt_additional_evaluation)
        TextView txtAdditionalEvaluation;
        @BindView(R.id.txt_additional_evaluation1)
        TextView txtAdditionalEvaluation1;
        @BindView(R.id.txt_question_time2)
        TextView txtQuestionTime2;
        @BindView(R.id.txt_additional_evaluation2)
        TextView txtAdditionalEvaluation2;
        @BindView(R.id.ask_inddfo)
        RelativeLayout askInddfo;
        @BindView(R.id.ask_info)
        RelativeLayout askInfo;
        @BindView(R.id.satisfied)
        RadioButton satisfied;
        @BindView(R.id.commonly)
        RadioButton commonly;
        @BindView(R.id.unsatisfied)
        RadioButton unsatisfied;
        @BindView(R.id.commit_btn)
        TextView commitBtn;
        @BindView(R.id.commit_layout)
        RadioGroup commitLayout;
        @BindView(R.id.view_question)
        RelativeLayout viewQuestion;
        @BindView(R.id.pb_loading)
        ProgressBar pbLoading;
        @BindView(R.id.view_loading)
        RelativeLayout viewLoading;
        @BindView(R.id.answer_flag)
        ImageView answerFlag;
        @BindView(R.id.txt_answer_content)
        TextView txtAnswerContent;
        @BindView(R.id.txt_answer_time)
        TextView txtAnswerTime;
        @BindView(R.id.txt_answer_content2)
        TextView txtAnswerContent2;
        @BindView(R.id.txt_answer_time2)
        TextView txtAnswerTime2;
        @BindView(R.id.view_answer)
        RelativeLayout viewAnswer;
        @BindView(R.id.text_tishi)
        TextView textTishi;
        @BindView(R.id.satisfied2)
        RadioButton satisfied2;
        @BindView(R.id.commonly2)
        RadioButton commonly2;
        @BindView(R.id.unsatisfied2)
        RadioButton unsatisfied2;
        @BindView(R.id.commit_btn2)
        TextView commitBtn2;
        @BindView(R.id.second_commit_layout)
        RadioGroup secondCommitLayout;
        @BindView(R.id.txt_no_response)
        TextView txtNoResponse;
        View view;

        private ZxzxViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            // Fills every annotated field from the row view. A row layout missing any of these ids
            // makes this call throw while the holder is being created.
            ButterKnife.bind(this, itemView);
        }
    }
}
