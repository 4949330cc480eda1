/*
 * RecyclerView adapter that renders chat messages as rows of item_chat_message. Each bind picks
 * one of four looks: the current user's own text beside a right avatar on green, another user's
 * text beside that user's left avatar on grey, a centred yellow join or leave notice naming the
 * user, or a blank row for any type other than TEXT. Both avatars open a profile dialog for the
 * message's sender, passing along the activity, event bus, job manager and preferences given to
 * the constructor. The message and user lists are held by reference, so the owner must call the
 * adapter's notify methods after changing them.
 */
package com.renbevik.minigame.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.renbevik.minigame.DataSingleton;
import com.renbevik.minigame.MinigameCommonFunction;
import com.renbevik.minigame.R;
import com.renbevik.minigame.infrastructure.response.responseObject.MessageInfo;
import com.renbevik.minigame.infrastructure.response.responseObject.UserInfo;
import com.renbevik.minigame.module.InjectionSingleton;
import com.path.android.jobqueue.JobManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatAdapterViewHolder> {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;

    /**
     * The empty lists are always replaced by the constructor arguments, which may be null;
     * getItemCount tolerates a null messageList.
     */
    public List<MessageInfo> messageList = new ArrayList<>();
    public List<UserInfo> userInfoList = new ArrayList<>();

    /**
     * activity loads the join and leave strings and hosts the profile dialog; eventBus, jobManager
     * and sharedPreferences are only passed through to that dialog.
     */
    public Activity activity;
    public EventBus eventBus;
    public JobManager jobManager;
    public SharedPreferences sharedPreferences;


    public ChatAdapter(Context context,
                       List<MessageInfo> messageList,
                       List<UserInfo> userInfoList,
                       Activity activity,
                       EventBus eventBus,
                       JobManager jobManager,
                       SharedPreferences sharedPreferences) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);

        this.messageList = messageList;
        this.userInfoList = userInfoList;
        this.activity = activity;
        this.eventBus = eventBus;
        this.jobManager = jobManager;
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public ChatAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still given so
        // the row's layout params are built for it.
        return new ChatAdapterViewHolder(mLayoutInflater.inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(ChatAdapterViewHolder holder, int position) {
        // Each branch sets all four image views' visibility and the message text and background,
        // because holders are recycled and would otherwise keep a previous row's state.
        final MessageInfo messageInfo = messageList.get(position);
        // Within TEXT messages, the exact contents ###JOIN_GAME### and ###LEAVE_GAME### are
        // notices, not chat text.
        if (messageInfo.getMessageType().equals("TEXT")) {
            if (!messageInfo.getContent().equals("###LEAVE_GAME###") && !messageInfo.getContent().equals("###JOIN_GAME###")) {
                // The sender is the current user when the message UID equals the UID read from the
                // preferences held by InjectionSingleton, not from this adapter's
                // sharedPreferences field.
                if (messageInfo.getUID().equals(DataSingleton.getInstance().getUID(InjectionSingleton.getSharedPreferences()))) {

                    holder.ivRightAvatar.setVisibility(View.VISIBLE);
                    holder.ivLeftAvatar.setVisibility(View.GONE);
                    holder.ivRightArrow.setVisibility(View.VISIBLE);
                    holder.ivLeftArrow.setVisibility(View.GONE);

                    MinigameCommonFunction.ShowMyProfileImage(mContext, holder.ivRightAvatar);

                    holder.tvMessage.setText(messageInfo.getContent());
                    holder.tvMessage.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.chat_message_bg_green));
                    holder.tvMessage.setGravity(Gravity.LEFT);
                } else {
                    holder.ivRightAvatar.setVisibility(View.GONE);
                    holder.ivLeftAvatar.setVisibility(View.VISIBLE);
                    holder.ivRightArrow.setVisibility(View.GONE);
                    holder.ivLeftArrow.setVisibility(View.VISIBLE);

                    // The loop does not stop at the first match, so with duplicate UIDs the last
                    // entry's avatar is drawn; with no match ivLeftAvatar keeps whatever image it
                    // last showed.
                    for (UserInfo userInfo : userInfoList) {
                        if (userInfo.getUID().equals(messageInfo.getUID())) {
                            MinigameCommonFunction.ShowUserInfoAvatar(mContext, userInfo, holder.ivLeftAvatar);
                        }
                    }

                    holder.tvMessage.setText(messageInfo.getContent());
                    holder.tvMessage.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.chat_message_bg_grey));
                    holder.tvMessage.setGravity(Gravity.LEFT);
                }
            } else {
                // Join/leave notices are shown centred without avatars
                holder.ivRightAvatar.setVisibility(View.INVISIBLE);
                holder.ivLeftAvatar.setVisibility(View.INVISIBLE);
                holder.ivRightArrow.setVisibility(View.INVISIBLE);
                holder.ivLeftArrow.setVisibility(View.INVISIBLE);

                // Stays empty when no user matches, so the notice is formatted with an empty name;
                // a later duplicate UID overwrites an earlier one.
                String userName = "";
                for (UserInfo userInfo : userInfoList) {
                    if (userInfo.getUID().equals(messageInfo.getUID())) {
                        userName = userInfo.getName();
                    }
                }

                // Each resource string is formatted with userName as its only argument.
                if (messageInfo.getContent().equals("###JOIN_GAME###"))
                    holder.tvMessage.setText(String.format(activity.getString(R.string.user_joined_message_w_parameter), userName));
                else if (messageInfo.getContent().equals("###LEAVE_GAME###")) {
                    holder.tvMessage.setText(String.format(activity.getString(R.string.user_left_message_w_parameter), userName));
                }

                holder.tvMessage.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.chat_message_bg_yellow));
                holder.tvMessage.setGravity(Gravity.CENTER);
            }
        } else {
            // Other message types are not rendered: the row is cleared of the message that the
            // recycled holder showed before.
            holder.ivRightAvatar.setVisibility(View.INVISIBLE);
            holder.ivLeftAvatar.setVisibility(View.INVISIBLE);
            holder.ivRightArrow.setVisibility(View.INVISIBLE);
            holder.ivLeftArrow.setVisibility(View.INVISIBLE);
            holder.tvMessage.setText("");
            holder.tvMessage.setBackgroundDrawable(null);
        }

        // Listeners are replaced on every bind, so the captured messageInfo is always the message
        // this holder shows now.
        holder.ivLeftAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check skips the dialog once the list has been emptied after binding;
                // either avatar looks up the message sender's UID in userInfoList.
                if (messageList.size() != 0) {
                    String lookupUID = messageInfo.getUID();

                    MinigameCommonFunction.ShowProfileDialog(activity, eventBus, jobManager, sharedPreferences,
                            lookupUID, userInfoList);
                }
            }
        });

        // The right avatar is visible only for the current user's own messages, so this opens the
        // current user's profile.
        holder.ivRightAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageList.size() != 0) {
                    String lookupUID = messageInfo.getUID();

                    MinigameCommonFunction.ShowProfileDialog(activity, eventBus, jobManager, sharedPreferences,
                            lookupUID, userInfoList);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return (messageList == null) ? 0 : messageList.size();
    }


    /**
     * Fields are package-private so the generated injector in this package can assign them.
     */
    public static class ChatAdapterViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_left_avatar)
        ImageView ivLeftAvatar;
        @InjectView(R.id.tv_message)
        TextView tvMessage;
        @InjectView(R.id.iv_right_avatar)
        ImageView ivRightAvatar;

        @InjectView(R.id.iv_left_arrow)
        ImageView ivLeftArrow;
        @InjectView(R.id.iv_right_arrow)
        ImageView ivRightArrow;

        ChatAdapterViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

            // Row taps only log the adapter position from getPosition.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(ChatAdapterViewHolder.class.getSimpleName(), "onClick--> position = " + getPosition());
                }
            });
        }
    }
}
