/*
 * Builds one list row per comment: the commenter's nickname and, for a reply to a third party, the
 * replied-to nickname are drawn as tappable blue spans in front of the comment text. getView
 * formats the line and attaches a ClickableSpan per nickname. It also installs a touch listener
 * that turns the touch point into a text offset and fires the span found there. Each span calls
 * openUserProfile, which picks a screen from three things: whether the hosting context is a
 * UserCircleActivity, whether the tapped user is the adapter's currentUser or the AccountManager
 * account, and what an asynchronous MLHermes relation lookup returns. With no relation, it either
 * shows a toast or sends an implicit goto intent that carries the user as JSON.
 */
package com.ixdelin.mobile.module.circle.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.maxleap.social.DataHandler;
import com.maxleap.social.HermsException;
import com.maxleap.social.MLHermes;
import com.ixdelin.mobile.module.circle.R;
import com.ixdelin.mobile.module.circle.activities.UserCircleActivity;
import com.ixdelin.mobile.module.circle.activities.UserDetailActivity;
import com.ixdelin.mobile.module.circle.models.Comment;
import com.ixdelin.mobile.module.circle.models.User;
import com.ixdelin.mobile.module.common.utils.AccountManager;
import com.ixdelin.mobile.module.common.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class CommentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored by reference, so the caller and this adapter share one list and getCount and getView
     * always read it as it is now.
     */
    private ArrayList<Comment> comments;
    /**
     * Profile owner used by openUserProfile inside UserCircleActivity to tell whether the tapped
     * user is the one already shown; it is dereferenced there without a null check, so it must be
     * non-null in that context.
     */
    private User currentUser;

    public CommentAdapter(Context context, ArrayList<Comment> comments, User user) {
        this.context = context;
        this.comments = comments;
        this.currentUser= user;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable when rows are inserted or removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // Holder pattern: a new row is inflated with attachToRoot false and its TextView is cached
        // in the tag, so recycled rows skip findViewById.
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mcircle_item_circle_comment, parent, false);
            holder = new ViewHolder();
            holder.contentText = (TextView) view.findViewById(R.id.circle_comment_item_text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Comment comment = comments.get(i);
        final String hostNickname;
        // An empty nickname falls back to a placeholder string, and the first span is sized from
        // whichever of the two is chosen.
        if (TextUtils.isEmpty(comment.getUser().getNickname())) {
            hostNickname = context.getString(R.string.activity_circle_no_name);
        } else {
            hostNickname = comments.get(i).getUser().getNickname();
        }
        String originNickname = "";
        String display = hostNickname;
        // A reply target is named only when the to-user has a non-empty id that differs from both
        // the host user and the commenter; replies to the host or to oneself show just the
        // commenter. getHostUser must be non-null whenever the to-user has an id.
        if (comment.getToUser() != null && !TextUtils.isEmpty(comment.getToUser().getId())&&
               !comment.getToUser().getId().equals(comment.getHostUser().getId())&&
               !comment.getToUser().getId().equals(comment.getUser().getId())) {
            if (TextUtils.isEmpty(comment.getToUser().getNickname())) {
                originNickname = context.getString(R.string.activity_circle_no_name);
            } else {
                originNickname = comment.getToUser().getNickname();
            }
            // Example: commenter Ann replying to Bob gives display "Ann <reply word> Bob", with
            // single spaces around the localized reply word.
            display += " " + context.getString(R.string.activity_circle_my_message_reply) + " " + originNickname;
        }
        String content = String.format(context.getString(R.string.activity_circle_comment_item), display, comment.getContent());
        SpannableString spannableString = new SpannableString(content);
        // The span runs from 0 to hostNickname.length() in the formatted content. It covers the
        // nickname only if the comment_item format string puts display at the very start.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                openUserProfile(comment.getUser());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.text_color_blue));
                ds.setUnderlineText(false);
            }
        }, 0, hostNickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // originNickname stays empty unless a reply target was chosen above. Its range is found
        // within display but applied to content, which lines up only because display sits at
        // offset 0. lastIndexOf picks the trailing name: for "Sam <reply word> Sam", indexOf would
        // return 0, but lastIndexOf returns the second Sam.
        if (!TextUtils.isEmpty(originNickname)) {
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    openUserProfile(comment.getToUser());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(R.color.text_color_blue));
                    ds.setUnderlineText(false);
                }
            }, display.lastIndexOf(originNickname), display.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.contentText.setText(spannableString);
        // Spans are dispatched by hand: the touch point is shifted by padding and scroll into
        // layout coordinates, then converted to a line and a character offset, and ClickableSpans
        // at that offset are looked up.
        holder.contentText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                CharSequence text = ((TextView) v).getText();
                Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
                TextView widget = (TextView) v;
                int action = event.getAction();
                // Only DOWN and UP are inspected; MOVE and CANCEL fall through to return false.
                if (action == MotionEvent.ACTION_UP ||
                        action == MotionEvent.ACTION_DOWN) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();
                    x += widget.getScrollX();
                    y += widget.getScrollY();
                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    // A zero-length query range returns spans that cover the offset; if more than
                    // one does, the first one returned wins.
                    ClickableSpan[] link = spannable.getSpans(off, off, ClickableSpan.class);
                    if (link.length != 0) {
                        // Both DOWN and UP over a span are consumed, but only UP fires onClick, so
                        // a press-and-release counts as one tap; touches off any span return false
                        // and keep the row's normal handling.
                        if (action == MotionEvent.ACTION_UP) {
                            link[0].onClick(widget);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        return view;
    }

    static class ViewHolder {
        TextView contentText;
    }

    /**
     * Routes a tap on a nickname to a profile screen. An empty id only shows a failure toast.
     * Every branch that reaches a lookup reports both a lookup error and a missing-module case as
     * toasts, never as exceptions.
     */
    private void openUserProfile(final User user) {
        if (TextUtils.isEmpty(user.getId())) {
            ToastUtils.showToast(context, R.string.activity_user_detail_to_user_detail_failed);
        } else if (context instanceof UserCircleActivity) {
            // The tapped user is the owner of the page already shown. When that owner is the
            // signed-in account itself, nothing happens; otherwise a lookup decides the next step.
            if (currentUser.getId().equals(user.getId())) {
                if (!currentUser.getId().equals(AccountManager.getInstance().getUserId(context))) {
                    // The lookup is asynchronous: onSuccess passes the relation to handleRelation,
                    // and onError shows a response-error toast. A non-null relation opens
                    // UserDetailActivity with the user as the intent_key_user extra.
                    MLHermes.getRelationManager().getRelation(AccountManager.getInstance().getUserId(context),
                            user.getId(),new DataHandler<com.maxleap.social.entity.Relation>(){
                                public void handleRelation(com.maxleap.social.entity.Relation relation) {
                                    if(relation!=null){
                                        Intent intent = new Intent(context, UserDetailActivity.class);
                                        intent.putExtra("intent_key_user", user);
                                        context.startActivity(intent);
                                    }else{
                                        // When the im integer resource is 1001 or more, no intent
                                        // is tried and a toast is shown.
                                        if(context.getResources().getInteger(R.integer.im)>=1001) {
                                            ToastUtils.showToast(context, R.string.fragment_circle_no_im_module);
                                        }else{
                                            try{
                                                // The fallback is an implicit intent with the goto
                                                // action and an "<app_id>://module.im.userinfo" URI,
                                                // with the user's fields packed as a JSON string
                                                // under member_gson. If no activity handles it,
                                                // startActivity throws ActivityNotFoundException;
                                                // that, and any JSONException, is caught and shown
                                                // as the same toast as the 1001-or-more case.
                                                Intent intent = new Intent();
                                                intent.setAction("ixdelin.action.goto");
                                                String schemeURI = context.getString(R.string.app_id)+"://module.im.userinfo";
                                                intent.setData(Uri.parse(schemeURI));
                                                JSONObject object = new JSONObject();
                                                object.put("id", user.getId());
                                                object.put("background", user.getBackground());
                                                object.put("icon", user.getIcon());
                                                // The JSON uses getTrueNickName here rather than the
                                                // getNickname shown in the row.
                                                object.put("nickName", user.getTrueNickName());
                                                object.put("signature", user.getSignature());
                                                object.put("remarkName", user.getRemarkname());
                                                intent.putExtra("member_gson",  object.toString());
                                                context.startActivity(intent);
                                            }catch (Exception e){
                                                ToastUtils.showToast(context, R.string.fragment_circle_no_im_module);
                                            }

                                        }
                                    }
                                }

                                @Override
                                public void onSuccess(com.maxleap.social.entity.Relation relation) {
                                    handleRelation(relation);
                                }

                                @Override
                                public void onError(HermsException e) {
                                    ToastUtils.showToast(context, R.string.fragment_circle_response_error);
                                }
                            });
                }
            } else {
                // A different user on this page goes through the same lookup, but a relation opens
                // that user's UserCircleActivity rather than UserDetailActivity.
                MLHermes.getRelationManager().getRelation(AccountManager.getInstance().getUserId(context),
                        user.getId(), new DataHandler<com.maxleap.social.entity.Relation>() {
                            public void handleRelation(com.maxleap.social.entity.Relation relation) {
                                if (relation != null) {
                                    Intent intent = new Intent(context, UserCircleActivity.class);
                                    intent.putExtra("intent_key_user", user);
                                    context.startActivity(intent);
                                } else {
                                    if (context.getResources().getInteger(R.integer.im) >= 1001) {
                                        ToastUtils.showToast(context, R.string.fragment_circle_no_im_module);
                                    } else {
                                        try {
                                            Intent intent = new Intent();
                                            intent.setAction("ixdelin.action.goto");
                                            String schemeURI = context.getString(R.string.app_id) + "://module.im.userinfo";
                                            intent.setData(Uri.parse(schemeURI));
                                            JSONObject object = new JSONObject();
                                            object.put("id", user.getId());
                                            object.put("background", user.getBackground());
                                            object.put("icon", user.getIcon());
                                            object.put("nickName", user.getTrueNickName());
                                            object.put("signature", user.getSignature());
                                            object.put("remarkName", user.getRemarkname());
                                            intent.putExtra("member_gson", object.toString());
                                            context.startActivity(intent);
                                        } catch (Exception e) {
                                            ToastUtils.showToast(context, R.string.fragment_circle_no_im_module);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onSuccess(com.maxleap.social.entity.Relation relation) {
                                handleRelation(relation);
                            }

                            @Override
                            public void onError(HermsException e) {
                                ToastUtils.showToast(context, R.string.fragment_circle_response_error);
                            }
                        });
            }
        } else {
            // Outside UserCircleActivity, tapping one's own name opens one's own
            // UserCircleActivity at once, with no lookup.
            if (user.getId().equals(AccountManager.getInstance().getUserId(context))) {
                Intent intent = new Intent(context, UserCircleActivity.class);
                intent.putExtra("intent_key_user", user);
                context.startActivity(intent);
            } else {
                // Everyone else goes through the same relation lookup and fallbacks as in the
                // UserCircleActivity branch; a relation opens their UserCircleActivity.
                MLHermes.getRelationManager().getRelation(AccountManager.getInstance().getUserId(context),
                        user.getId(), new DataHandler<com.maxleap.social.entity.Relation>() {
                    public void handleRelation(com.maxleap.social.entity.Relation relation) {
                        if (relation != null) {
                            Intent intent = new Intent(context, UserCircleActivity.class);
                            intent.putExtra("intent_key_user", user);
                            context.startActivity(intent);
                        } else {
                            if (context.getResources().getInteger(R.integer.im) >= 1001) {
                                ToastUtils.showToast(context, R.string.fragment_circle_no_im_module);
                            } else {
                                try {
                                    Intent intent = new Intent();
                                    intent.setAction("ixdelin.action.goto");
                                    String schemeURI = context.getString(R.string.app_id) + "://module.im.userinfo";
                                    intent.setData(Uri.parse(schemeURI));
                                    JSONObject object = new JSONObject();
                                    object.put("id", user.getId());
                                    object.put("background", user.getBackground());
                                    object.put("icon", user.getIcon());
                                    object.put("nickName", user.getTrueNickName());
                                    object.put("signature", user.getSignature());
                                    object.put("remarkName", user.getRemarkname());
                                    intent.putExtra("member_gson", object.toString());
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtils.showToast(context, R.string.fragment_circle_no_im_module);
                                }
                            }
                        }
                    }

                    @Override
                    public void onSuccess(com.maxleap.social.entity.Relation relation) {
                        handleRelation(relation);
                    }

                    @Override
                    public void onError(HermsException e) {
                        // A failed lookup leaves the current screen as it is and only shows a
                        // toast.
                        ToastUtils.showToast(context, R.string.fragment_circle_response_error);
                    }
                });
            }
        }
    }
}
