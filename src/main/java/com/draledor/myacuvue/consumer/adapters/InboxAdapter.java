/*
 * Binds Marketing Cloud inbox messages to RecyclerView rows that show the subject, body, send date
 * and an unread marker. Row taps report the bound position to the supplied onItemClickListener.
 * The list is held by reference and can be swapped through resetAll.
 */
package com.draledor.myacuvue.consumer.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.common.CalendarUtils;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.salesforce.marketingcloud.messages.inbox.InboxMessage;

import java.util.List;

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.InboxViewHolder> {

    private List<InboxMessage> mData;
    private onItemClickListener mListener;


    /**
     * Both callbacks receive the adapter position of the row.
     */
    public interface onItemClickListener {
        void onClickDelete(int index);

        void onClickRow(int index);
    }

    public InboxAdapter(List<InboxMessage> data, onItemClickListener listener) {
        mData = data;
        this.mListener = listener;
    }

    @Override
    public InboxAdapter.InboxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_inbox, parent, false);
        return new InboxViewHolder(v);
    }

    @Override
    public void onBindViewHolder(InboxViewHolder holder, final int position) {
        InboxMessage item = mData.get(position);
        MyAcuvueLogger.i("Inbox messages inside InboxAdapter class ", "" + item);
        if (item != null) {
            String subjectStr = item.subject();
            String alertStr = item.alert();


            // Without an alert, the subject may carry "subject|alert"
            if (alertStr == null && (subjectStr != null && subjectStr.contains("|"))) {
                // The bar is regex-escaped because split takes a pattern. "Sale|20% off" gives
                // subject "Sale" and alert "20% off". "Sale|" splits into one element, because
                // trailing empty strings are dropped, so both strings stay as received.
                String strs[] = subjectStr.split("\\|");
                if (strs.length > 1) {
                    subjectStr = strs[0];
                    alertStr = strs[1];
                }
            }
            // When both fields are null the views are set to empty text.
            holder.tv_subject.setText(subjectStr);
            holder.tv_alertmsg.setText(alertStr);

            // The date view is only written when a send date exists.
            if (item.sendDateUtc() != null) {
                String date = CalendarUtils.getDateFromUTC(item.sendDateUtc());
                MyAcuvueLogger.i("Date ", "" + date);
                holder.tv_date.setText(date);
            }
            // Read rows hide the marker and use a normal subject; unread rows show the marker and
            // a bold subject. INVISIBLE keeps the marker's space, so read and unread rows line up.
            if (item.read()) {
                holder.unreadImage.setVisibility(View.INVISIBLE);
                holder.tv_subject.setTypeface(null, Typeface.NORMAL);

            } else {
                holder.unreadImage.setVisibility(View.VISIBLE);
                holder.tv_subject.setTypeface(null, Typeface.BOLD);

            }
        }

        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the position captured when the row was bound.
                mListener.onClickRow(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class InboxViewHolder extends RecyclerView.ViewHolder {


        private ImageView unreadImage;
        private TextView tv_subject, tv_alertmsg;
        private TextView tv_date;
        private LinearLayout rowLayout;

        public InboxViewHolder(View itemView) {
            super(itemView);
            unreadImage = (ImageView) itemView.findViewById(R.id.iv_unread_msg);
            tv_subject = (TextView) itemView.findViewById(R.id.tv_inbox_title);
            tv_date = (TextView) itemView.findViewById(R.id.tv_inbox_date);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.list_item_inbox_foreground_layout);
            tv_alertmsg = (TextView) itemView.findViewById(R.id.tv_inbox_body);


        }

        /**
         * Returns the same layout that receives row taps.
         */
        public LinearLayout getForegroundLayout() {
            return rowLayout;
        }
    }

    /**
     * Only replaces the list reference; any refresh of the rows on screen is left to the caller.
     */
    public void resetAll(List<InboxMessage> data) {
        mData = data;
    }
}
