package com.dortevio.primaryexam.wrongbook;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dortevio.primaryexam.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * A wrongly answered question goes into the review book of the device's study-record provider
 * (its stand-in registered here) and comes back from it.
 */
@RunWith(RobolectricTestRunner.class)
public class WrongBookTest {

    @Test
    public void wrongQuestionIsStoredReplacedAndReviewed() {
        Application app = RuntimeEnvironment.getApplication();
        String today = OperateData.getToday();
        Util.addBookItem(app, 2, "q3", "Unit 1", "1+1=?", 1, "addition", "F1", today, "7", "3", today);
        Util.addBookItem(app, 2, "q4", "Unit 1", "2+2=?", 1, "addition", "F1", today, "7", "3", today);
        // the same question (file and address) again replaces its row
        Util.addBookItem(app, 2, "q3", "Unit 1", "1+2=?", 1, "addition", "F1", today, "7", "3", today);

        OperateData book = new OperateData();
        ArrayList<STBookMarkItem> items = book.getBookItems(app, InterfaceFavorAndReview.BookItemType_Review, "3");
        assertEquals(2, items.size());
        STBookMarkItem item = items.get(0);
        assertEquals("1+2=?", item.TestSub);
        assertEquals("q3", item.Addr);
        assertEquals("1", item.Subject);
        assertEquals("from_prisync", item.Origin);
        assertEquals(0, book.getBookItems(app, InterfaceFavorAndReview.BookItemType_Review, "2").size());

        // due today (review step 0); reviewing moves it on to step 1, due 7 days later (maths)
        assertEquals(0, book.getDaysForTest(item));
        book.updateStateInReview(app, item.Origin, item.FileID, item.TestID, item.Addr, item.Uid);
        item = book.getSTBookItem(app, item.Origin, item.FileID, item.TestID, item.Addr, item.Uid);
        assertEquals(1, item.State);
        assertEquals(1, book.getDaysForTest(item));

        book.removeBookItem(app, item.Origin, InterfaceFavorAndReview.BookItemType_Review, item.FileID,
                item.TestID, item.Addr, item.Uid);
        assertEquals(1, book.getBookItems(app, InterfaceFavorAndReview.BookItemType_Review, "3").size());
    }
}
