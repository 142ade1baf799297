/*
 * Checks CircleJsonParser's three entry points against hand-written JSON: parseCircles for a list
 * of posts, parseComments for a user's comments and parseCircle for a single post. In the list
 * form, comments and zans arrive as maps keyed by a circle's objectId and are attached to the
 * matching circles; in the single form they are plain arrays beside the post. Comments on a circle
 * come out oldest first, whereas parseComments returns newest first. Malformed or incomplete input
 * gives null rather than a partial result.
 */
package com.ixdelin.mobile.module.circle;

import com.ixdelin.mobile.module.circle.json.CircleJsonParser;
import com.ixdelin.mobile.module.circle.models.Circle;
import com.ixdelin.mobile.module.circle.models.Comment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CircleJsonParserTest {

    @Test
    public void parseCirclesAttachesSortedCommentsAndZansByObjectId() {
        // c1 gets entries from both maps, given out of order; c2 has no entry in either map.
        ArrayList<Circle> circles = CircleJsonParser.parseCircles("{\"results\":[{\"objectId\":\"c1\"},"
                + "{\"objectId\":\"c2\",\"comments\":[{\"content\":\"原有\"}]}],"
                + "\"comments\":{\"c1\":[{\"content\":\"后\",\"createdAt\":200},{\"content\":\"先\",\"createdAt\":100}]},"
                + "\"zans\":{\"c1\":[{\"createdAt\":30},{\"createdAt\":10}]}}");

        assertEquals(2, circles.size());
        // Sorted by createdAt ascending: 先 (100) comes before 后 (200), and zan 10 comes before 30.
        assertEquals("先", circles.get(0).getComments().get(0).getContent());
        assertEquals("后", circles.get(0).getComments().get(1).getContent());
        assertEquals(10, circles.get(0).getZans().get(0).getCreatedAt());
        assertEquals(30, circles.get(0).getZans().get(1).getCreatedAt());
        // No map entry: what Gson read for the circle stays.
        assertEquals("原有", circles.get(1).getComments().get(0).getContent());
        assertNull(circles.get(1).getZans());
    }

    @Test
    public void parseCommentsLabelsEachWithItsCircleNewestFirst() {
        // Each comment names its post by shuoId, which is looked up in shuoMap; "gone" has no
        // entry there.
        ArrayList<Comment> comments = CircleJsonParser.parseComments("{\"results\":["
                + "{\"content\":\"a\",\"createdAt\":1,\"shuoId\":\"s1\"},"
                + "{\"content\":\"b\",\"createdAt\":3,\"shuoId\":\"s2\"},"
                + "{\"content\":\"c\",\"createdAt\":2,\"shuoId\":\"s3\"},"
                + "{\"content\":\"d\",\"createdAt\":4,\"shuoId\":\"gone\"}],"
                + "\"shuoMap\":{\"s1\":{\"content\":\"今天\",\"share\":\"http://x\"},"
                + "\"s2\":{\"content\":\"\",\"share\":\"http://x\"},\"s3\":{\"pics\":[\"p\"]}}}");

        assertEquals(4, comments.size());
        // Newest first by createdAt: d (4), b (3), c (2), a (1).
        assertEquals("d", comments.get(0).getContent());
        // A missing shuoMap entry leaves circleContent null. Empty content with a share link gives
        // the share label, and no content but pictures gives the picture label. Non-empty content
        // is used as is, even with a share link present.
        assertNull(comments.get(0).getCircleContent());
        assertEquals("［分享链接］", comments.get(1).getCircleContent());
        assertEquals("［图片］", comments.get(2).getCircleContent());
        assertEquals("今天", comments.get(3).getCircleContent());
    }

    @Test
    public void parseCircleReadsOneCircleWithSortedComments() {
        // Here results holds one post under 'shuo', with its comments and zans as arrays.
        Circle circle = CircleJsonParser.parseCircle("{\"results\":{\"shuo\":{\"objectId\":\"c9\"},"
                + "\"comments\":[{\"content\":\"y\",\"createdAt\":5},{\"content\":\"x\",\"createdAt\":1}],"
                + "\"zans\":[{\"createdAt\":7}]}}");

        assertEquals("c9", circle.getObjectId());
        assertEquals("x", circle.getComments().get(0).getContent());
        assertEquals("y", circle.getComments().get(1).getContent());
        assertEquals(1, circle.getZans().size());
    }

    @Test
    public void commentsPostedInTheSameSecondStillSort() {
        StringBuilder comments = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            // i * 7 % 3 cycles 0, 1, 2, so the 40 comments share three timestamps a second apart
            // (14, 13 and 13 of each), given in mixed order.
            comments.append(i == 0 ? "" : ",").append("{\"createdAt\":").append(1700000000000L + (i * 7 % 3) * 1000).append("}");
        }
        Circle circle = CircleJsonParser.parseCircle("{\"results\":{\"shuo\":{\"objectId\":\"c9\"},"
                + "\"comments\":[" + comments + "],\"zans\":[]}}");

        assertEquals(40, circle.getComments().size());
        // Ties must not disturb the ascending order: the earliest time ends up first and the
        // latest last.
        assertEquals(1700000000000L, circle.getComments().get(0).getCreatedAt());
        assertEquals(1700000002000L, circle.getComments().get(39).getCreatedAt());
    }

    @Test
    public void malformedOrIncompleteJsonGivesNull() {
        // Truncated JSON gives null.
        assertNull(CircleJsonParser.parseCircles("{\"results\":["));
        // A missing "zans" map fails the whole list, not just the zans.
        assertNull(CircleJsonParser.parseCircles("{\"results\":[{\"objectId\":\"c1\"}],\"comments\":{}}"));
        assertNull(CircleJsonParser.parseComments("not json"));
        // Comments without a shuoMap give null.
        assertNull(CircleJsonParser.parseComments("{\"results\":[{\"shuoId\":\"s\"}]}"));
        // parseCircle needs a comments array as well as zans.
        assertNull(CircleJsonParser.parseCircle("{\"results\":{\"shuo\":{\"objectId\":\"c9\"},\"zans\":[]}}"));
    }
}
