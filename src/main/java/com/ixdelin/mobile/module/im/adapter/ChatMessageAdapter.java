/*
 * Backs a chat screen's RecyclerView with five row kinds: plain messages from the user or from
 * others, red-packet offers on either side, and red-packet "claimed" notices. It picks each row's
 * kind by splitting the message content on colons and checking whether the message is the user's
 * own. Binding fills the time header, avatar and name, then text, voice or image content. It also
 * wires taps to voice playback, a full-screen image pager and the profile screen. Tapping someone
 * else's red packet asks ImApi for the packet's status and shows a single reused dialog; opening
 * the packet reports a "get" message back through MessageSendListener.
 */
package com.ixdelin.mobile.module.im.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdelin.mobile.module.common.audio.AudioPlayerManager;
import com.ixdelin.mobile.module.common.utils.AccountManager;
import com.ixdelin.mobile.module.common.utils.CircleTransform;
import com.ixdelin.mobile.module.common.utils.FontHelper;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;
import com.ixdelin.mobile.module.common.utils.MessageTextHelper;
import com.ixdelin.mobile.module.common.utils.SpanUtils;
import com.ixdelin.mobile.module.common.utils.TextLinkUtils;
import com.ixdelin.mobile.module.common.utils.ToastUtils;
import com.ixdelin.mobile.module.im.R;
import com.ixdelin.mobile.module.im.activities.RedPacketDetailActivity;
import com.ixdelin.mobile.module.im.activities.UserInfoActivity;
import com.ixdelin.mobile.module.im.api.ImApi;
import com.ixdelin.mobile.module.im.models.Member;
import com.ixdelin.mobile.module.im.models.Message;
import com.ixdelin.mobile.module.im.models.OpenRedPacketResult;
import com.ixdelin.mobile.module.im.models.RedPacket;
import com.ixdelin.mobile.module.im.models.RedPacketInfoResponse;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter {

    /**
     * The message list is held by reference, so whoever owns it must notify the adapter after
     * changing it.
     */
    private Context context;
    private List<Message> messages;
    private boolean showName;
    private MessageSendListener messageSendListener;
    private int horizontalPadding;
    private int voicePadding;
    /**
     * The red-packet dialog and the views below belong to the adapter, not to a row: they are
     * built on the first tap and rebound on every later one.
     */
    private Dialog redPacketDialog;
    private ImageView dialogAvatar;
    private TextView dialogNameText;
    private TextView dialogContentText;
    private TextView dialogContentText2;
    private TextView dialogFixContentText;
    private TextView dialogOpenButton;

    /**
     * Both paddings are turned from dp into pixels once here and reused on every bind; 5 dp is the
     * text inset and 35 dp leaves room for the voice icon.
     */
    public ChatMessageAdapter(Context context, List<Message> messages, boolean showName) {
        this.context = context;
        this.messages = messages;
        this.showName = showName;
        this.horizontalPadding = FontHelper.dpToPx(context, 5);
        this.voicePadding = FontHelper.dpToPx(context, 35);
    }

    /**
     * A send marker needs at least four colon-separated fields, for example
     * "redpacketmessage:ID:send:Hello", where field 1 is the packet id and fields from 3 on hold
     * the greeting; empty or null content is never a send marker.
     */
    private boolean isRedPacketSend(String content) {
        if (!TextUtils.isEmpty(content)) {
            String[] fields = content.split(":");
            return fields.length >= 4
                    && fields[0].equals("redpacketmessage")
                    && fields[2].equals("send");
        }
        return false;
    }

    /**
     * A claim marker must have exactly three fields, for example "redpacketmessage:ID:get", which
     * is the form bindMessage sends after a successful open; a fourth field makes it no longer
     * match.
     */
    private boolean isRedPacketGet(String content) {
        if (!TextUtils.isEmpty(content)) {
            String[] fields = content.split(":");
            return fields.length == 3
                    && fields[0].equals("redpacketmessage")
                    && fields[2].equals("get");
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Codes: 10 is a plain message from someone else, 20 is the user's own plain message, 30 is
     * another's red packet, 40 is the user's own red packet, and 50 is a claim notice on either
     * side; the send check runs first.
     */
    @Override
    public int getItemViewType(int position) {
        return messages.get(position).isMe() ? isRedPacketSend(messages.get(position).getContent()) ? 40 : isRedPacketGet(messages.get(position).getContent()) ? 50 : 20
                : isRedPacketSend(messages.get(position).getContent()) ? 30 : isRedPacketGet(messages.get(position).getContent()) ? 50 : 10;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindMessage((ChatViewHolder) viewHolder, position);
    }

    /**
     * Each code from getItemViewType picks its own layout; the same code goes to ChatViewHolder so
     * it looks up only that layout's views.
     */
    public ChatViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = null;
        if (viewType == 20) {
            view = inflater.inflate(R.layout.mim_item_message_me, parent, false);
        } else if (viewType == 10) {
            view = inflater.inflate(R.layout.mim_item_message_other, parent, false);
        } else if (viewType == 30) {
            view = inflater.inflate(R.layout.mim_item_redpacket_message_left, parent, false);
        } else if (viewType == 40) {
            view = inflater.inflate(R.layout.mim_item_redpacket_message, parent, false);
        } else if (viewType == 50) {
            view = inflater.inflate(R.layout.mim_item_redpacket_message_get, parent, false);
        }
        return new ChatViewHolder(view, viewType);
    }

    public void setMessageSendListener(MessageSendListener messageSendListener) {
        this.messageSendListener = messageSendListener;
    }

    /**
     * Steps run in a fixed order: time header, then the claim notice, or else the avatar followed
     * by either the message body or the red-packet body; later blocks override views set by
     * earlier ones.
     */
    public void bindMessage(final ChatViewHolder holder, int position) {
        final Message message = messages.get(position);

        // Messages under 24 hours old show only hours and minutes; older ones also show month and
        // day.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        if (System.currentTimeMillis() - message.getTimestamp() < 24 * 60 * 60 * 1000) {
            sdf = new SimpleDateFormat("HH:mm");
        }
        holder.timeText.setText(sdf.format(message.getTimestamp()));
        // The header shows on the first row and on any row more than 120000 ms (two minutes) after
        // the previous message, so a reply 90 seconds later has no header.
        if (position > 0) {
            if (message.getTimestamp() - messages.get(position - 1).getTimestamp() > 120000) {
                holder.timeText.setVisibility(View.VISIBLE);
            } else {
                holder.timeText.setVisibility(View.GONE);
            }
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
        }
        if (getItemViewType(position) == 50) {
            // The sender slot is "你" for the user's own claim and the sender's name otherwise; the
            // second slot is the remark name or "你". The last two characters of the formatted text
            // are highlighted in red.
            String info = String.format(context.getString(R.string.mim_red_packet_get_message), message.isMe() ? "你" : message.getName(), message.isMe() ? message.getRemarkName() : "你");
            holder.redPacketGetText.setText(SpanUtils.highlight(context, info, R.color.im_red_packet_red, info.length() - 2, info.length()));
        } else {
            Picasso.with(context).load(ImageUrlUtils.getAvatarUrl(context, message.getAvatar(), 45, 45)).transform(new CircleTransform()).placeholder(R.mipmap.ic_user).into(holder.avatarView);
            // Codes 10 and 20 take this branch; codes 30 and 40 go to the red-packet branch below.
            if (getItemViewType(position) != 30 && getItemViewType(position) != 40) {
                if (showName) {
                    holder.nameText.setVisibility(View.VISIBLE);
                    holder.nameText.setText(message.getName());
                    // A non-null remark name replaces the display name set just above.
                    if (message.getRemarkName() != null) {
                        holder.nameText.setText(message.getRemarkName());
                    }
                } else {
                    holder.nameText.setVisibility(View.GONE);
                }
                // Text is set first so a later audio or image block can override it; because
                // holders are recycled, each block resets what another row may have left behind.
                if (!TextUtils.isEmpty(message.getContent())) {
                    holder.contentText.setTextIsSelectable(true);
                    holder.contentText.setVisibility(View.VISIBLE);
                    MessageTextHelper.init(context);
                    MessageTextHelper.setText(holder.contentText, message.getContent());
                    // This undoes the fixed width a recycled voice row may have set.
                    holder.contentText.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.contentText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    holder.contentText.setOnClickListener(null);
                    holder.contentText.setGravity(Gravity.CENTER_VERTICAL);

                    // The wider inset goes on the bubble's tail side: right for the user's own
                    // messages, left for others.
                    if (message.isMe()) {
                        holder.contentText.setPadding(horizontalPadding, 0, horizontalPadding * 2, 0);
                    } else {
                        holder.contentText.setPadding(horizontalPadding * 2, 0, horizontalPadding, 0);
                    }
                }
                // A voice row reuses contentText as the tappable bubble, showing the length in
                // seconds followed by a double-quote mark; this overrides any text set above.
                if (!TextUtils.isEmpty(message.getAudioUrl())) {
                    holder.contentText.setTextIsSelectable(false);
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.contentText.setText(message.getAudioTime() + "\"");
                    holder.audioView.setVisibility(View.VISIBLE);
                    if (message.isMe()) {
                        holder.contentText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        holder.contentText.setPadding(0, 0, voicePadding, 0);
                        holder.audioView.setBackgroundResource(R.mipmap.ic_im_voice_right_three);
                    } else {
                        holder.contentText.setGravity(Gravity.CENTER_VERTICAL);
                        holder.contentText.setPadding(voicePadding, 0, 0, 0);
                        holder.audioView.setBackgroundResource(R.mipmap.ic_im_voice_left_three);
                    }
                    // Bubble width grows with length: 60 dp plus 3 dp per second, so a 10-second
                    // clip is 90 dp wide.
                    holder.contentText.getLayoutParams().width = FontHelper.dpToPx(context, 60 + message.getAudioTime() * 3);
                    holder.contentText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Any clip that is already playing is stopped and released first, so
                            // only one plays at a time.
                            AudioPlayerManager.getInstance().stop();
                            AudioPlayerManager.getInstance().release();
                            ToastUtils.log("audio play");
                            if (message.isMe()) {
                                holder.audioView.setBackgroundResource(R.drawable.audio_play_me);
                            } else {
                                holder.audioView.setBackgroundResource(R.drawable.audio_play_other);
                            }
                            ToastUtils.log(message.getAudioUrl());
                            Uri uri = Uri.parse(ImageUrlUtils.getFullUrl(message.getAudioUrl()));
                            // The cast depends on the audio_play drawables set just above being
                            // animations; the static mipmap icons are restored on error or
                            // completion.
                            final AnimationDrawable background = (AnimationDrawable) holder.audioView.getBackground();
                            background.start();
                            AudioPlayerManager.getInstance().play(context, uri, new MediaPlayer.OnErrorListener() {
                                        @Override
                                        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                                            background.stop();
                                            if (message.isMe()) {
                                                holder.audioView.setBackgroundResource(R.mipmap.ic_im_voice_right_three);
                                            } else {
                                                holder.audioView.setBackgroundResource(R.mipmap.ic_im_voice_left_three);
                                            }
                                            return false;
                                        }
                                    },
                                    new MediaPlayer.OnCompletionListener() {
                                        @Override
                                        public void onCompletion(MediaPlayer mediaPlayer) {
                                            background.stop();
                                            if (message.isMe()) {
                                                holder.audioView.setBackgroundResource(R.mipmap.ic_im_voice_right_three);
                                            } else {
                                                holder.audioView.setBackgroundResource(R.mipmap.ic_im_voice_left_three);
                                            }
                                        }
                                    });
                        }
                    });
                } else {
                    holder.audioView.setVisibility(View.GONE);
                }
                // An image row hides contentText, so any text or voice set above is not shown.
                if (!TextUtils.isEmpty(message.getImageUrl())) {
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.contentText.setVisibility(View.GONE);
                    Picasso.with(context).load(ImageUrlUtils.getThumbnailUrl(context, message.getImageUrl(), 120, 2))
                            .placeholder(R.mipmap.def_item).error(R.mipmap.def_item).into(holder.imageView);
                } else {
                    holder.imageView.setVisibility(View.GONE);
                }
                // This is set even without an image, but the image view is then GONE and cannot be
                // tapped.
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The pager holds every message with a non-null image URL, in list order,
                        // and opens at the first entry equal to this message's URL.
                        ArrayList<String> uris = new ArrayList<>();
                        for (Message msg : messages) {
                            if (msg.getImageUrl() != null) {
                                uris.add(msg.getImageUrl());
                            }
                        }
                        ViewPager pager = (ViewPager) LayoutInflater.from(context).inflate(R.layout.mim_dialog_viewpager, null);
                        pager.setAdapter(new ImagePagerAdapter(context, uris));
                        pager.setCurrentItem(uris.indexOf(message.getImageUrl()));
                        new android.support.v7.app.AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle)
                                .setView(pager)
                                .create().show();
                    }
                });
                // The profile screen gets a Member built only from fields the message carries.
                holder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Member member = new Member();
                        member.setIcon(message.getAvatar());
                        member.setId(message.getSpeakId());
                        member.setNickName(message.getName());
                        member.setRemarkName(message.getRemarkName());
                        member.setSignature(message.getSignature());
                        Intent intent = new Intent(context, UserInfoActivity.class);
                        intent.putExtra("member", member);
                        context.startActivity(intent);
                    }
                });
                // Runs last, after the text, voice and image handling has settled what contentText
                // shows.
                TextLinkUtils.linkify(context, holder.contentText);
            } else {
                // Fields 3 and on are joined back together without the colons, so
                // "redpacketmessage:ID:send:Hi:all" gives the greeting "Hiall"; field 1 is the
                // packet id used below.
                String[] info = message.getContent().split(":");
                String content = info[3];
                for (int i = 4; i < info.length; i++) {
                    content = content.concat(info[i]);
                }
                final String greeting = content;
                // Greetings over nine characters keep eight and add "...": a 10-character greeting
                // shows 8 characters plus "...", while a 9-character one shows whole. The dialog
                // uses the full greeting.
                if (content.length() > 9) {
                    content = content.substring(0, 8).concat("...");
                }
                holder.redPacketText.setText(content);
                holder.redPacketLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The user's own packet goes straight to its detail screen without a
                        // status query.
                        if (message.isMe()) {
                            context.startActivity(new Intent(context, RedPacketDetailActivity.class).putExtra("redPacketId", info[1]));
                        } else {
                            ImApi.getInstance().getRedPacketInfo(info[1], new ImApi.Callback<RedPacketInfoResponse>() {
                                @Override
                                public void onSuccess(RedPacketInfoResponse response) {
                                    if (response != null) {
                                        RedPacket redPacket = response.getRedPacketInfo();
                                        // Statuses 1 and 2 offer the open button and 4 shows the
                                        // overtime text; any other status goes to the detail
                                        // screen. A null response does nothing.
                                        if (redPacket.getStatus() != 1
                                                && redPacket.getStatus() != 2
                                                && redPacket.getStatus() != 4) {
                                            context.startActivity(new Intent(context, RedPacketDetailActivity.class).putExtra("redPacketId", info[1]));
                                        } else {
                                            // Built once and reused, so the close listener is
                                            // bound only once; the views below are looked up into
                                            // the adapter fields.
                                            if (redPacketDialog == null) {
                                                redPacketDialog = new Dialog(context, R.style.share_dialog);
                                                View view = LayoutInflater.from(context).inflate(R.layout.im_dialog_red_packet, null, false);
                                                redPacketDialog.setContentView(view);
                                                //assign all dialog views
                                                dialogAvatar = (ImageView) redPacketDialog.findViewById(R.id.user_icon);
                                                dialogNameText = (TextView) redPacketDialog.findViewById(R.id.user_name);
                                                dialogContentText = (TextView) redPacketDialog.findViewById(R.id.message_content);
                                                dialogContentText2 = (TextView) redPacketDialog.findViewById(R.id.message_content2);
                                                dialogFixContentText = (TextView) redPacketDialog.findViewById(R.id.message_fix_content);
                                                dialogOpenButton = (TextView) redPacketDialog.findViewById(R.id.red_packet_open);
                                                //bind dialog listeners
                                                //close button
                                                redPacketDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        redPacketDialog.dismiss();
                                                    }
                                                });

                                            }
                                            //update dialog info
                                            Picasso.with(context).load(ImageUrlUtils.getAvatarUrl(context, message.getAvatar(), 45, 45)).transform(new CircleTransform()).placeholder(R.mipmap.ic_user).into(dialogAvatar);
                                            // As on the row, a remark name replaces the display name.
                                            dialogNameText.setText(message.getRemarkName() != null ? message.getRemarkName() : message.getName());
                                            // At this point the status is 1 or 2, so the open
                                            // button shows; the click listener is replaced on each
                                            // show, so it always uses this packet's id.
                                            if (redPacket.getStatus() != 4) {
                                                dialogFixContentText.setVisibility(View.VISIBLE);
                                                dialogOpenButton.setVisibility(View.VISIBLE);
                                                dialogContentText2.setVisibility(View.GONE);
                                                dialogContentText.setText(greeting);
                                                dialogOpenButton.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // Claims the packet for the account id held by
                                                        // AccountManager.
                                                        ImApi.getInstance().openRedPacket(info[1], AccountManager.getInstance().getUserId(context), new ImApi.Callback<OpenRedPacketResult>() {
                                                            @Override
                                                            public void onSuccess(OpenRedPacketResult openRedPacketResult) {
                                                                // On code 1, the claim marker is sent through
                                                                // messageSendListener, which is called without a
                                                                // null check, so it must be set before a packet can
                                                                // be opened; the detail screen then opens and the
                                                                // dialog closes. Other codes and failures only show
                                                                // a toast.
                                                                if (openRedPacketResult.getCode() == 1) {
                                                                    messageSendListener.onSend("redpacketmessage:".concat(info[1]).concat(":get"));
                                                                    context.startActivity(new Intent(context, RedPacketDetailActivity.class).putExtra("redPacketId", info[1]));
                                                                    redPacketDialog.dismiss();
                                                                } else {
                                                                    ToastUtils.showToast(context, R.string.mim_red_packet_dialog_message_open_failed);
                                                                }
                                                            }

                                                            @Override
                                                            public void onFailure(Throwable t) {
                                                                ToastUtils.showToast(context, R.string.mim_red_packet_dialog_message_open_failed);
                                                            }
                                                        });
                                                    }
                                                });
                                            } else {
                                                // Status 4 hides the open button and shows the
                                                // overtime text in place of the greeting.
                                                dialogFixContentText.setVisibility(View.INVISIBLE);
                                                dialogOpenButton.setVisibility(View.GONE);
                                                dialogContentText2.setVisibility(View.VISIBLE);
                                                dialogContentText.setText(context.getString(R.string.mim_red_packet_dialog_message_overtime));
                                            }
                                            redPacketDialog.show();
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Throwable t) {
                                    ToastUtils.showToast(context, R.string.mim_red_packet_dialog_message_open_failed);
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    /**
     * Fields not used by a row's code stay null: plain rows have no red-packet views, and
     * red-packet rows have no name, content, image or audio views.
     */
    public static class ChatViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView timeText;
        public ImageView avatarView;
        public TextView nameText;
        public TextView contentText;
        public ImageView imageView;
        public ImageView audioView;
        public TextView redPacketText;
        public TextView redPacketGetText;
        public LinearLayout redPacketLayout;

        public ChatViewHolder(View view, int viewType) {
            super(view);
            rootView = view;
            timeText = (TextView) view.findViewById(R.id.message_time);
            avatarView = (ImageView) view.findViewById(R.id.message_avatar);
            if (viewType == 20 || viewType == 10) {
                nameText = (TextView) view.findViewById(R.id.message_name);
                contentText = (TextView) view.findViewById(R.id.message_content);
                imageView = (ImageView) view.findViewById(R.id.message_image);
                audioView = (ImageView) view.findViewById(R.id.message_audio);
            } else if (viewType == 30 || viewType == 40) {
                redPacketText = (TextView) view.findViewById(R.id.red_packet_message);
                redPacketLayout = (LinearLayout) view.findViewById(R.id.ll_redp);
            } else if (viewType == 50) {
                redPacketGetText = (TextView) view.findViewById(R.id.message_get_red_packet);
            }
        }
    }

    /**
     * Called with message content to send; ChatMessageAdapter uses it to send the
     * "redpacketmessage:ID:get" claim marker.
     */
    public interface MessageSendListener {
        void onSend(String content);
    }
}
