/*
 * Lists the Marketing Cloud inbox messages that are not deleted, newest first, and lets the user
 * open one or swipe to delete it. onResume, or setUserVisibleHint while the fragment is resumed,
 * calls initAdapter, which waits for the SDK, rebuilds mInboxMessages and attaches a new
 * InboxAdapter. onClickRow and onClickDelete index into that same list by adapter position, so
 * they depend on positions matching the list. The swipe underlay button created in setViews leads
 * to onClickDelete, and both click paths call swipeHelper.undo to close the swiped row.
 */
package com.draledor.myacuvue.consumer.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draledor.myacuvue.consumer.R;
import com.draledor.myacuvue.consumer.activities.HomeActivityConsumerTab;
import com.draledor.myacuvue.consumer.activities.NotificationDetailsActivity;
import com.draledor.myacuvue.consumer.adapters.InboxAdapter;
import com.draledor.myacuvue.consumer.common.AppUtils;
import com.draledor.myacuvue.consumer.common.CalendarUtils;
import com.draledor.myacuvue.consumer.common.MyAcuvueLogger;
import com.draledor.myacuvue.consumer.common.SwipeHelper;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.messages.inbox.InboxMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class NotificationFragment extends BaseFragment implements InboxAdapter.onItemClickListener {
    private View rootView;
    private RecyclerView inboxRecyclerView;
    private HomeActivityConsumerTab parentActivity;
    /**
     * Null until the first SDK ready callback; it holds the filtered and sorted list that the
     * adapter shows and the click handlers index into.
     */
    private List<InboxMessage> mInboxMessages;
    private LinearLayout noNotificationLayout;
    /**
     * Reused across delete requests only while it is still showing; otherwise a new dialog is
     * built.
     */
    private Dialog alertDialog;
    InboxAdapter mAdapter;
    private SwipeHelper swipeHelper;
    /**
     * Kept as a field, so a message with no send date is opened with the date of the previously
     * opened message.
     */
    private String date;

    public NotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        parentActivity = (HomeActivityConsumerTab) getActivity();
        setViews(rootView);
        return rootView;
    }

    private void setViews(View rootView) {
        inboxRecyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_inbox_recycler_view);
        noNotificationLayout = (LinearLayout) rootView.findViewById(R.id.ll_noNotification);
        // Each swiped row gets a single red "delete" underlay button, and its click passes the row
        // position to onClickDelete.
        swipeHelper = new SwipeHelper(getActivity(), inboxRecyclerView) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                underlayButtons.add(new UnderlayButton(
                        getString(R.string.delete),
                        0,
                        Color.parseColor("#FF3C30"),
                        new UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                // Ask for confirmation before deleting the message
                                onClickDelete(pos);

                            }
                        }
                ));

            }
        };

    }


    @Override
    public void onClickRow(int position) {
        HashMap<String, String> customKeys = new HashMap<>();
        // Closes any open swipe underlay on the tapped row before the details screen opens.
        if (swipeHelper != null) {
            swipeHelper.undo(position);
        }

        if (MarketingCloudSdk.getInstance() != null) {
            InboxMessage inboxMessage = mInboxMessages.get(position);
            MyAcuvueLogger.i("InboxMessage on click :", " " + inboxMessage);
            if (inboxMessage != null) {
                // The message is marked read first, then the adapter is refreshed with the same
                // list so the row shows its read state.
                MarketingCloudSdk.getInstance().getInboxMessageManager().setMessageRead(inboxMessage);
                mAdapter.resetAll(mInboxMessages);
                mAdapter.notifyDataSetChanged();
                String subject = inboxMessage.subject();
                String body = inboxMessage.alert();
                // Without an alert text the subject carries "title|body"
                if (body == null && subject != null) {
                    if (subject.contains("|")) {
                        // The limit of -1 keeps empty pieces: "Title|" gives subject "Title" and
                        // body "", and "A|B|C" gives subject "A" and body "B", dropping "C".
                        String[] bodySubject = subject.split("\\|", -1);
                        subject = bodySubject[0];
                        body = bodySubject[1];
                    }
                }

                // When there are no custom keys, an empty HashMap is passed so the details screen
                // always gets a map.
                if (inboxMessage.customKeys() != null && inboxMessage.customKeys().size() != 0) {
                    customKeys = (HashMap<String, String>) inboxMessage.customKeys();
                }
                if (inboxMessage.sendDateUtc() != null) {
                    date = CalendarUtils.getDateFromUTC(inboxMessage.sendDateUtc());
                    MyAcuvueLogger.i("InboxDate ", "" + date);
                }

                Bundle args = new Bundle();
                args.putString("Inbox_Message_Body", body);
                args.putString("Inbox_Message_Title", subject);
                args.putString("Inbox_Message_Date", date);
                args.putSerializable("Inbox_Message_CustomKeys", customKeys);
                parentActivity.showNextActivity(new NotificationDetailsActivity(), false, args);
            }
        }
    }

    /**
     * Asks before deleting; the chosen position is held until the user answers, and the same
     * position is used for the SDK delete and the local removal.
     */
    @Override
    public void onClickDelete(final int position) {
        // Display an alert when the message is about to be deleted to confirm if it can be deleted
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = AppUtils.getAlertDialog(getContext());
        }
        // The content view and all buttons are set again each time, because a showing dialog may
        // be reused.
        alertDialog.setContentView(R.layout.layout_alert_dialog);
        alertDialog.show();
        RelativeLayout mainLayout = alertDialog.findViewById(R.id.rl_alertParent);
        TextView tvAlertMessage = alertDialog.findViewById(R.id.tv_alertMessage);
        Button btnOk = alertDialog.findViewById(R.id.btn_ok);
        btnOk.setVisibility(View.GONE);
        Button btnYes = alertDialog.findViewById(R.id.btn_accept);
        btnYes.setVisibility(View.VISIBLE);
        Button btnNo = alertDialog.findViewById(R.id.btn_close);
        btnNo.setVisibility(View.VISIBLE);
        mainLayout.setBackgroundResource(R.drawable.alert_popup);
        tvAlertMessage.setText(getString(R.string.delete_message_warning));
        btnYes.setText(getString(R.string.ok));
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On confirm, the dialog is closed, the row is restored, the message is deleted
                // through the SDK and removed from the local list, and the adapter is refreshed
                // with the shortened list.
                alertDialog.dismiss();
                swipeHelper.undo(position);
                if (MarketingCloudSdk.getInstance() != null) {
                    MarketingCloudSdk.getInstance().getInboxMessageManager().deleteMessage(mInboxMessages.get(position));
                    mInboxMessages.remove(position);
                    mAdapter.resetAll(mInboxMessages);
                    mAdapter.notifyDataSetChanged();
                    parentActivity.showAlert(getString(R.string.delete_message_confirm), false, false, true);
                }
            }
        });
        btnNo.setText(getString(R.string.cancel));
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog and restores the swiped row; nothing is deleted.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                    swipeHelper.undo(position);
                }
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Work is skipped while the tab is not visible; setUserVisibleHint calls this method again
        // once it is.
        if (!getUserVisibleHint()) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // The inbox is reloaded on every visible resume; the notify above only redraws the old
        // list until the SDK callback replaces it.
        initAdapter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser & isResumed()) {
            onResume();
        }
    }

    public void initAdapter() {
        // The SDK calls back once it is ready, so the list and the views are updated only inside
        // this callback.
        MarketingCloudSdk.requestSdk(new MarketingCloudSdk.WhenReadyListener() {
            @Override
            public void ready(MarketingCloudSdk marketingCloudSdk) {
                List<InboxMessage> inboxMessages = new ArrayList<>();
                inboxMessages = marketingCloudSdk.getInboxMessageManager().getMessages();
                mInboxMessages = new ArrayList<>();
                // Messages flagged deleted are left out, so only the remaining messages decide
                // whether the empty layout is shown.
                for (InboxMessage inboxMessage1 : inboxMessages) {
                    if (!inboxMessage1.deleted()) {
                        mInboxMessages.add(inboxMessage1);
                    }

                }
                // When the list is empty, no new adapter is attached, and the recycler view is
                // just hidden.
                if (mInboxMessages == null || mInboxMessages.size() == 0) {
                    // Display the empty message layout
                    noNotificationLayout.setVisibility(View.VISIBLE);
                    inboxRecyclerView.setVisibility(View.GONE);
                } else {
                    noNotificationLayout.setVisibility(View.GONE);
                    inboxRecyclerView.setVisibility(View.VISIBLE);
                    // Newest messages first
                    Collections.sort(mInboxMessages, new Comparator<InboxMessage>() {
                        @Override
                        public int compare(InboxMessage object1, InboxMessage object2) {
                            // Messages with a missing send date are placed after all dated
                            // messages.
                            if (object1.sendDateUtc() != null && object2.sendDateUtc() != null)
                                return object2.sendDateUtc().compareTo(object1.sendDateUtc());
                            if (object1.sendDateUtc() != null)
                                return -1;
                            if (object2.sendDateUtc() != null)
                                return 1;
                            return 0;
                        }
                    });


                    MyAcuvueLogger.i("Inbox Message list", " " + String.valueOf(mInboxMessages));
                    // A new adapter is built on each load, with this fragment as its click
                    // listener, and the layout manager is reset as well.
                    mAdapter = new InboxAdapter(mInboxMessages, NotificationFragment.this);
                    inboxRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    inboxRecyclerView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
