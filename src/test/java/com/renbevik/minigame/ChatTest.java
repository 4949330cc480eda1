/*
 * Tests the chat panel on the play screen and how ChatAdapter draws each kind of line. Rooms,
 * games and opponents come from PlayHarness. Push messages are injected with push, and the
 * server's record of received bodies confirms what was sent. Rows are rendered by binding adapter
 * positions directly, not through the RecyclerView's own layout.
 */
package com.renbevik.minigame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.renbevik.minigame.adapter.ChatAdapter;
import com.renbevik.minigame.infrastructure.response.responseObject.MessageInfo;

import org.junit.Test;

/** The chat panel sends a line, shown at once; ChatAdapter renders own, other and join-leave lines. */
public class ChatTest extends PlayHarness {

    @Test
    public void aSentLineShowsAtOnceAndReachesTheServer() {
        hostRoom();
        // The keyboard button opens the chat panel.
        play.btPlayKeyboard.performClick();
        assertEquals(View.VISIBLE, play.rlChat.getVisibility());

        play.et_input_message.setText("Hello there");
        play.ivPlaySendMsg.performClick();
        // These checks run before any idling, so they prove the line is echoed locally before the
        // server answers, and that the input is cleared.
        assertEquals("Hello there", text(play.tvPlayLastMessage));
        assertEquals(1, play.rvChat.getAdapter().getItemCount());
        assertEquals("", play.et_input_message.getText().toString());

        // The stored list only grows once the send has been answered.
        idleUntil("the line stored", () -> data().getMessageInfoList(prefs()).size() == 1);
        JsonObject sent = last("SendMessage");
        assertEquals("Hello there", sent.get("Content").getAsString());
        assertEquals(gameId, sent.get("GameId").getAsString());
    }

    @Test
    public void ownOtherAndJoinLeaveLinesRenderDifferently() {
        Opponent bob = new Opponent("Bob");
        startGame(bob);
        // The JOIN_GAME and LEAVE_GAME marker contents become system lines that name the sender.
        push("IM", message(bob.profile(), "###JOIN_GAME###"));
        push("IM", message(bob.profile(), "hi"));
        // Here the input is reached through the last-message view instead of the keyboard button.
        play.tvPlayLastMessage.performClick();
        play.et_input_message.setText("hello");
        play.ivPlaySendMsg.performClick();
        push("IM", message(bob.profile(), "###LEAVE_GAME###"));
        assertEquals("Bob left the game", text(play.tvPlayLastMessage));

        // Rows keep arrival order: 0 is the join, 1 is Bob's hi, 2 is the own hello and 3 is the
        // leave.
        View joined = row(0);
        assertEquals("Bob joined the game", text(joined.findViewById(R.id.tv_message)));
        // System lines hide both arrows as INVISIBLE, while chat lines set the unused side to
        // GONE.
        assertEquals(View.INVISIBLE, joined.findViewById(R.id.iv_left_arrow).getVisibility());
        assertEquals(View.INVISIBLE, joined.findViewById(R.id.iv_right_arrow).getVisibility());
        assertBubble(R.drawable.chat_message_bg_yellow, joined);
        View other = row(1);
        assertEquals("hi", text(other.findViewById(R.id.tv_message)));
        assertEquals(View.VISIBLE, other.findViewById(R.id.iv_left_arrow).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.iv_right_arrow).getVisibility());
        assertBubble(R.drawable.chat_message_bg_grey, other);
        View own = row(2);
        assertEquals("hello", text(own.findViewById(R.id.tv_message)));
        assertEquals(View.GONE, own.findViewById(R.id.iv_left_arrow).getVisibility());
        assertEquals(View.VISIBLE, own.findViewById(R.id.iv_right_arrow).getVisibility());
        assertBubble(R.drawable.chat_message_bg_green, own);
        assertEquals("Bob left the game", text(row(3).findViewById(R.id.tv_message)));

        // An own IMAGE line is appended at position 4. Binding one holder first to the own text
        // row 2 and then to row 4 checks that rebinding clears the text and the right-side avatar
        // and arrow, not keeping stale state.
        MessageInfo picture = new MessageInfo();
        picture.setMessageType("IMAGE");
        picture.setUID(me);
        ChatAdapter adapter = (ChatAdapter) play.rvChat.getAdapter();
        adapter.messageList.add(picture);
        ChatAdapter.ChatAdapterViewHolder recycled = adapter.createViewHolder(play.rvChat, 0);
        adapter.bindViewHolder(recycled, 2);
        adapter.bindViewHolder(recycled, 4);
        assertEquals("", text(recycled.itemView.findViewById(R.id.tv_message)));
        // assertNotEquals accepts either GONE or INVISIBLE.
        assertNotEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.iv_right_avatar).getVisibility());
        assertNotEquals(View.VISIBLE, recycled.itemView.findViewById(R.id.iv_right_arrow).getVisibility());
    }

    @Test
    public void anEmptyLineIsIgnoredAndARefusedOneRolledBack() {
        hostRoom();
        // A baseline count, so the check ignores any sends made while the room was set up.
        int sent = gameServer().received("SendMessage").size();
        play.btPlayKeyboard.performClick();
        play.ivPlaySendMsg.performClick();
        // Settling lets any queued request reach the server before the count is compared.
        settle();
        assertEquals(sent, gameServer().received("SendMessage").size());
        assertEquals(0, play.rvChat.getAdapter().getItemCount());

        // With the stored UID set to 0, the send is expected to be refused. The line still shows
        // at once, then is removed when the refusal arrives, and the last-message view falls back
        // to leave_message.
        data().setUID(prefs(), "0");
        play.et_input_message.setText("lost");
        play.ivPlaySendMsg.performClick();
        assertEquals(1, play.rvChat.getAdapter().getItemCount());
        idleUntil("the roll-back", () -> play.rvChat.getAdapter().getItemCount() == 0);
        assertEquals(play.getString(R.string.leave_message), text(play.tvPlayLastMessage));
        // The server did receive the text, so the roll-back follows its answer, not a check made
        // on the client.
        assertEquals("lost", last("SendMessage").get("Content").getAsString());
    }

    /**
     * The newest body received on the route; this throws if none was received.
     */
    private static JsonObject last(String route) {
        java.util.List<JsonObject> bodies = gameServer().received(route);
        return bodies.get(bodies.size() - 1);
    }

    /**
     * Creates a fresh holder of view type 0 and binds the position to it, so any row can be
     * inspected whether or not it is on screen.
     */
    private View row(int position) {
        RecyclerView.Adapter adapter = play.rvChat.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(play.rvChat, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * getDrawable returns a new instance on each call, so the bubbles are compared by constant
     * state, which matches when both come from the same resource.
     */
    private void assertBubble(int drawable, View row) {
        assertEquals(play.getResources().getDrawable(drawable).getConstantState(),
                row.findViewById(R.id.tv_message).getBackground().getConstantState());
    }
}
