/*
 * Runs ChatMessageAdapter in a RecyclerView against a local ImServer stub and checks rows, taps,
 * audio playback and the red-packet flow. Each test builds rows with message, binds them through
 * show, and reads row views by adapter position. Red-packet taps that need the server start
 * requests, and awaitAnswer must run before the resulting dialog or started activity is checked.
 * Content the adapter sends through its listener lands in the sent list, which is how opened
 * packets are observed.
 */
package com.ixdelin.mobile.module.im;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdelin.mobile.Host;
import com.ixdelin.mobile.module.common.utils.ImageUrlUtils;
import com.ixdelin.mobile.module.im.activities.RedPacketDetailActivity;
import com.ixdelin.mobile.module.im.activities.UserInfoActivity;
import com.ixdelin.mobile.module.im.adapter.ChatMessageAdapter;
import com.ixdelin.mobile.module.im.api.ImApi;
import com.ixdelin.mobile.module.im.models.Member;
import com.ixdelin.mobile.module.im.models.Message;
import com.ixdelin.mobile.module.im.models.RedPacketInfoResponse;
import com.ixdelin.mobile.stubs.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageAdapterTest {

    private AppCompatActivity activity;
    private ImServer server;
    /**
     * Every content passed to the send listener, in order. JUnit makes a new instance per test, so
     * it starts empty each time.
     */
    private final List<String> sent = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Logs in as u1 by writing the account preference before any adapter is made.
        activity.getSharedPreferences("account", 0).edit().putString("userId", "u1").commit();
        // ImApi's base URL points at the stub, so each request in a test goes to it. Stopping the
        // stub, in tearDown or mid-test, makes later requests fail.
        server = new ImServer(0);
        ImApi.setBaseUrl(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each message carries both a name and a remark name. Rows show the remark 老王 when it is set
     * and fall back to 张三 when it is null.
     */
    private static Message message(boolean me, String content, long timestamp) {
        Message message = new Message();
        message.setMe(me);
        message.setContent(content);
        message.setTimestamp(timestamp);
        message.setName("张三");
        message.setRemarkName("老王");
        return message;
    }

    private RecyclerView show(Message... messages) {
        ChatMessageAdapter adapter = new ChatMessageAdapter(activity, Arrays.asList(messages), true);
        adapter.setMessageSendListener(new ChatMessageAdapter.MessageSendListener() {
            @Override
            public void onSend(String content) {
                sent.add(content);
            }
        });
        return Host.recycler(activity, adapter);
    }

    private static <T extends View> T view(RecyclerView list, int position, int id) {
        // Unchecked cast to whatever view type the caller assigns to. It throws if no holder is
        // laid out at that position.
        return (T) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) view(list, position, id)).getText().toString();
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Each call consumes one started activity, and fails unless that start was the red-packet
     * detail screen.
     */
    private String startedDetail() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedPacketDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("redPacketId");
    }

    /**
     * Waits for the IM server requests in flight, then runs their callbacks on the main looper.
     */
    private static void awaitAnswer() throws InterruptedException {
        // Only threads alive when the loop begins are joined, each for up to ten seconds.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("ImApi")) {
                thread.join(10000);
            }
        }
        shadowMainLooper().idle();
    }

    @Test
    public void chatShowsEachRowKindAndAnswersTaps() {
        long now = System.currentTimeMillis();
        // The offsets are 10, 9 and 5 minutes back, then one second apart. That gives gaps of 1
        // minute, 4 minutes and 1 second.
        Message text = message(false, "你好", now - 600000);
        // With no remark name, row 0 falls back to the plain name 张三.
        text.setRemarkName(null);
        text.setSpeakId("u2");
        Message voice = message(true, null, now - 540000);
        voice.setAudioUrl("v.amr");
        voice.setAudioTime(10);
        Message image = message(false, null, now - 300000);
        image.setImageUrl("p.jpg");
        Message mine = message(true, null, now - 299000);
        mine.setImageUrl("q.jpg");
        // Red-packet contents are colon-separated fields: the marker, the packet id, send or get,
        // then the greeting pieces for send.
        RecyclerView list = show(text, voice, image, mine,
                message(false, "redpacketmessage:p1:send:恭喜:发财", now - 298000),
                message(true, "redpacketmessage:p1:get", now - 297000));

        assertEquals("张三", text(list, 0, R.id.message_name));
        assertEquals("你好", text(list, 0, R.id.message_content));
        assertEquals(View.VISIBLE, view(list, 0, R.id.message_time).getVisibility());
        // One minute after the first message: no header; four minutes later: a header.
        assertEquals(View.GONE, view(list, 1, R.id.message_time).getVisibility());
        // An audio length of 10 is shown as 10 followed by a double quote.
        assertEquals("10\"", text(list, 1, R.id.message_content));
        assertEquals(View.VISIBLE, view(list, 1, R.id.message_audio).getVisibility());
        assertEquals(View.VISIBLE, view(list, 2, R.id.message_time).getVisibility());
        assertEquals("老王", text(list, 2, R.id.message_name));
        assertEquals(View.VISIBLE, view(list, 2, R.id.message_image).getVisibility());
        assertEquals(View.GONE, view(list, 2, R.id.message_content).getVisibility());
        // The greeting's colon is dropped when its pieces are joined again.
        assertEquals("恭喜发财", text(list, 4, R.id.red_packet_message));
        // My own get message reads as me opening the other side's packet, named by its remark
        // name.
        assertEquals("你领取了老王的红包", text(list, 5, R.id.message_get_red_packet));

        // The Member passed to the profile screen is built from the row's speaker id and name.
        view(list, 0, R.id.message_avatar).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), intent.getComponent().getClassName());
        Member member = (Member) intent.getSerializableExtra("member");
        assertEquals("u2", member.getId());
        assertEquals("张三", member.getNickName());

        // The tapped image is the second of the two image messages, so the viewer opens on index 1
        // of a two-page pager.
        view(list, 3, R.id.message_image).performClick();
        ViewGroup custom = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.support.v7.appcompat.R.id.custom);
        ViewPager pager = (ViewPager) custom.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        Uri clip = Uri.parse(ImageUrlUtils.getFullUrl("v.amr"));
        // A 1000 ms clip lets the shadow player finish within the two seconds idled below. That
        // stops the blink and restores a plain background.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, clip), new ShadowMediaPlayer.MediaInfo(1000, 0));
        view(list, 1, R.id.message_content).performClick();
        View audio = view(list, 1, R.id.message_audio);
        assertTrue(audio.getBackground() instanceof AnimationDrawable);
        shadowMainLooper().idleFor(Duration.ofSeconds(2));
        assertFalse(audio.getBackground() instanceof AnimationDrawable);
    }

    @Test
    public void aClipStoppedByAnotherStopsBlinking() {
        // Both clips last 10 seconds, so the first is still playing when the second is tapped one
        // second later.
        Message first = message(true, null, 0);
        first.setAudioUrl("a.amr");
        Message second = message(false, null, 0);
        second.setAudioUrl("b.amr");
        RecyclerView list = show(first, second);
        for (String clip : new String[]{"a.amr", "b.amr"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(ImageUrlUtils.getFullUrl(clip))),
                    new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
        view(list, 0, R.id.message_content).performClick();
        shadowMainLooper().idleFor(Duration.ofSeconds(1));
        view(list, 1, R.id.message_content).performClick();
        // Starting the second clip also stops the first row's animation.
        assertFalse(view(list, 0, R.id.message_audio).getBackground() instanceof AnimationDrawable);
        assertTrue(view(list, 1, R.id.message_audio).getBackground() instanceof AnimationDrawable);
    }

    @Test
    public void rowTypesFollowTheRedPacketFields() {
        RecyclerView list = show(message(false, "redpacketmessage:p1:send", 0),
                message(false, "redpacketmessage:p1:get:x", 0),
                message(false, "redpacketmessage:p1:get", 0),
                message(true, "redpacketmessage:p1:send:一二三四五六七八九十", 0));
        // Too few or too many fields make a plain text row.
        assertEquals("redpacketmessage:p1:send", text(list, 0, R.id.message_content));
        assertEquals("redpacketmessage:p1:get:x", text(list, 1, R.id.message_content));
        // Someone else opened my packet.
        assertEquals("张三领取了你的红包", text(list, 2, R.id.message_get_red_packet));
        // The ten-character greeting is cut to its first eight characters followed by three dots.
        // The dialog test shows the uncut text.
        assertEquals("一二三四五六七八...", text(list, 3, R.id.red_packet_message));
    }

    @Test
    public void redPacketsOpenThroughTheImServer() throws Exception {
        server.addRedPacket("p1", 1, 1);
        RecyclerView list = show(message(false, "redpacketmessage:p1:send:新年快乐:身体健康:万事如意", 0),
                message(true, "redpacketmessage:p2:send:大吉", 0));

        // My own packet goes straight to its detail screen without a server round trip, so no
        // awaitAnswer is needed.
        view(list, 1, R.id.ll_redp).performClick();
        assertEquals("p2", startedDetail());

        view(list, 0, R.id.ll_redp).performClick();
        // Someone else's packet is first looked up on the server. The open dialog appears only
        // once that answer's callback has run.
        awaitAnswer();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("老王", dialogText(dialog, R.id.user_name));
        // The dialog shows the whole greeting, joined as in the row but not cut.
        assertEquals("新年快乐身体健康万事如意", dialogText(dialog, R.id.message_content));
        // Opening is a second request. On success the adapter sends the get message, starts the
        // detail screen and dismisses the dialog.
        dialog.findViewById(R.id.red_packet_open).performClick();
        awaitAnswer();
        assertEquals(Arrays.asList("redpacketmessage:p1:get"), sent);
        assertEquals("p1", startedDetail());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void overtimeAndEmptyPacketsShowNoOpenButton() throws Exception {
        server.addRedPacket("p3", 3, 0);
        server.addRedPacket("p4", 4, 1);
        RecyclerView list = show(message(false, "redpacketmessage:p3:send:恭喜", 0),
                message(false, "redpacketmessage:p4:send:发财", 0));

        view(list, 0, R.id.ll_redp).performClick();
        awaitAnswer();
        // For p3 the answer leads straight to the detail screen, and no dialog is ever made.
        assertEquals("p3", startedDetail());
        assertNull(ShadowDialog.getLatestDialog());

        view(list, 1, R.id.ll_redp).performClick();
        awaitAnswer();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // For p4 the open button is hidden, the overtime text takes the message line, and the
        // second message line is shown.
        assertEquals(View.GONE, dialog.findViewById(R.id.red_packet_open).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.message_content2).getVisibility());
        assertEquals(activity.getString(R.string.mim_red_packet_dialog_message_overtime),
                dialogText(dialog, R.id.message_content));
    }

    @Test
    public void failedOpensToast() throws Exception {
        server.addRedPacket("p5", 1, 2);
        RecyclerView list = show(message(false, "redpacketmessage:p5:send:恭喜", 0));
        // The same user opens the same packet twice in a row.
        for (int i = 0; i < 2; i++) {
            view(list, 0, R.id.ll_redp).performClick();
            awaitAnswer();
            ShadowDialog.getLatestDialog().findViewById(R.id.red_packet_open).performClick();
            awaitAnswer();
        }
        // The second open by the same user is refused by the server.
        assertEquals(1, sent.size());
        assertEquals("红包领取失败", ShadowToast.getTextOfLatestToast());

        // With the server down, the open request fails and shows a second toast.
        server.stop();
        ShadowDialog.getLatestDialog().findViewById(R.id.red_packet_open).performClick();
        awaitAnswer();
        assertEquals(2, ShadowToast.shownToastCount());

        // A one-slot array lets the anonymous callback pass its failure back to the test.
        final Throwable[] failure = new Throwable[1];
        ImApi.getInstance().getRedPacketInfo("p5", new ImApi.Callback<RedPacketInfoResponse>() {
            @Override
            public void onSuccess(RedPacketInfoResponse result) {
            }

            @Override
            public void onFailure(Throwable t) {
                failure[0] = t;
            }
        });
        awaitAnswer();
        // A request to the stopped server reports an IOException to onFailure.
        assertTrue(failure[0] instanceof java.io.IOException);
    }
}
