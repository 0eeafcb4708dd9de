/*
 * Lists legal-person entries as one plain TextView per row, company name and credit code on two
 * lines, with colours chosen by each bean's isClick() flag. The adapter only reads that flag; a
 * tap hands the bean and its current position to the listener. Since colours are set only while
 * binding, whoever changes the flags has to notify the adapter for the highlight to move.
 */
package com.nx.nxapp.libLogin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.nx.nxapp.libLogin.R;
import com.nx.nxapp.libLogin.bean.LegalPersonAuthBean;
import com.nx.nxapp.libLogin.util.DisplayUtil;

import java.util.List;

/**
 * 法人列表：每行企业名称与统一社会信用代码，选中的一行高亮
 */
public class LoginLegalListAdapter extends RecyclerView.Adapter<LoginLegalListAdapter.Holder> {

    private final Context context;
    /**
     * Kept as given, not copied, so getItemCount and binding always read the caller's list;
     * changes to it need a notify call.
     */
    private final List<LegalPersonAuthBean> list;
    /**
     * Optional; when null, taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public LoginLegalListAdapter(Context context, List<LegalPersonAuthBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        // 15dp converted to pixels, used on all four sides.
        int padding = DisplayUtil.dip2px(context, 15);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final LegalPersonAuthBean bean = list.get(position);
        holder.textView.setText(bean.getCorpName() + "\n" + bean.getCertificateSno());
        // Highlighted rows get the count colour behind white text, others white behind the minor
        // text colour; both are set each bind because row views are reused.
        holder.textView.setBackgroundColor(ContextCompat.getColor(context, bean.isClick() ? R.color.count_color : R.color.White));
        holder.textView.setTextColor(ContextCompat.getColor(context, bean.isClick() ? R.color.White : R.color.result_minor_text));
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than taken from binding, since
                    // rows can move after they are bound; RecyclerView returns NO_POSITION (-1)
                    // while a change is still pending.
                    onItemClickListener.onItemClick(bean, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView textView;

        Holder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(LegalPersonAuthBean bean, int position);
    }
}
