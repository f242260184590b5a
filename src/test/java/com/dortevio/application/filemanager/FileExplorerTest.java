/*
 * Drives the FileExplorer activity under Robolectric over a temporary work folder that holds a
 * folder a and a three-byte file b.txt. The helpers read list rows back through the adapter's
 * views, open a row's long-press menu and pick an entry, and press the positive button of the
 * newest dialog. After each click they idle the main looper, so posted work runs before the
 * checks. The tests cover listing order and sizes, name filtering, the volume list, new folders,
 * rename, copy, move and delete. They also cover pasting into a folder whose name extends the
 * source's, and opening a file that no app can show.
 */
package com.dortevio.application.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dortevio.res.Res;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FileExplorerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FileExplorer explorer;
    private File dir;

    @Before
    public void setUp() throws IOException {
        // the SD card is mounted, and has room for the copies
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(FileExplorer.EXTERNAL_STORAGE_SD, 1000, 1000, 1000);
        // setup takes the activity through create, start and resume.
        explorer = Robolectric.buildActivity(FileExplorer.class).setup().get();
        dir = tmp.newFolder("work");
        new File(dir, "a").mkdir();
        write(new File(dir, "b.txt"), "abc");
        // Lists the work folder, so each test starts with the rows a and b.txt.
        explorer.getFileDir(dir.getPath());
    }

    private static void write(File f, String text) throws IOException {
        FileOutputStream out = new FileOutputStream(f);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    private String rowText(int position, int id) {
        ListAdapter adapter = explorer.getListAdapter();
        // A null convertView makes the adapter build a fresh row on each call.
        View row = adapter.getView(position, null, explorer.getListView());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int rowOf(String name) {
        int position = 0;
        // The name must be in the list, since the loop stops only on a match.
        while (!rowText(position, Res.id.f_title).equals(name)) {
            position++;
        }
        return position;
    }

    /** Long-presses a row and picks an entry of its menu: 0 copy, 1 move, 2 rename, 3 delete. */
    private void rowMenu(int position, int item) {
        // The row position is passed as the item id as well.
        explorer.onItemLongClick(explorer.getListView(), null, position, position);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        // Idling the main looper runs what the click posted, such as the next dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        click(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void click(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth first through nested groups and returns the first EditText found, or null.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void listsDirectoriesBeforeFilesWithSizes() {
        assertEquals(2, explorer.getListAdapter().getCount());
        assertEquals("a", rowText(0, Res.id.f_title));
        // A folder row shows no size, and the file's three bytes show as 3B.
        assertEquals("", rowText(0, Res.id.f_text));
        assertEquals("b.txt", rowText(1, Res.id.f_title));
        assertEquals("3B", rowText(1, Res.id.f_text));
    }

    @Test
    public void nameFilterKeepsFoldersAndFilesOfItsExtensions() throws IOException {
        write(new File(dir, "c.DOC"), "");
        write(new File(dir, "d.png"), "");
        // Both the "*.txt" and ".doc" forms are given. The count of 3 means c.DOC passes .doc
        // regardless of case, d.png is left out and folder a is kept.
        explorer.setNameFilter("*.txt; .doc");
        explorer.getFileDir(dir.getPath());
        assertEquals(3, explorer.getListAdapter().getCount());
        assertEquals("a", rowText(0, Res.id.f_title));
    }

    @Test
    public void volumeListNamesTheSdCard() {
        // SYSTEM_PATH gives the volume list instead of a folder, and the title and first row carry
        // fixed texts.
        explorer.getFileDir(FileExplorer.SYSTEM_PATH);
        assertEquals("存储设备", explorer.getTitle().toString());
        assertEquals("SD卡", rowText(0, Res.id.f_title));
    }

    @Test
    public void newFolderIsMadeAndABadNameIsRefused() {
        // add_menu opens the naming dialog, and the newdir radio is checked before a name is
        // typed.
        explorer.findViewById(Res.id.add_menu).performClick();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) nameDialog.findViewById(Res.id.newdir_radio)).setChecked(true);
        EditText name = (EditText) nameDialog.findViewById(Res.id.new_edit);

        // ':' is among the refused characters, so a toast appears and no folder is made.
        name.setText("x:y");
        click(nameDialog);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("名称不能含有以下字符："));
        assertFalse(new File(dir, "x:y").exists());

        name.setText("docs");
        // A valid name opens a second dialog, which confirm accepts.
        click(nameDialog);
        confirm();
        assertTrue(new File(dir, "docs").isDirectory());
        assertEquals("新建成功", ShadowToast.getTextOfLatestToast());
        // a, docs and b.txt make three rows.
        assertEquals(3, explorer.getListAdapter().getCount());
    }

    @Test
    public void renameGivesTheFileItsNewName() {
        // Row 1 is b.txt, and menu entry 2 renames it.
        rowMenu(1, 2);
        // The name field sits inside the dialog's custom view, so it is found by search.
        EditText name = firstEditText(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView());
        assertEquals("b.txt", name.getText().toString());
        name.setText("c.txt");
        // Two dialogs are accepted in turn: the name entry, then a confirmation.
        confirm();
        confirm();
        assertFalse(new File(dir, "b.txt").exists());
        assertTrue(new File(dir, "c.txt").exists());
        assertEquals("重命名成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyAndMoveArePastedIntoTheListedFolder() throws IOException {
        File target = new File(dir, "a");
        write(new File(new File(dir, "a"), "inner.txt"), "xy");
        // Entry 0 on b.txt copies it; nothing is written until stick_menu pastes into whatever
        // folder is listed at that moment.
        rowMenu(1, 0);
        explorer.getFileDir(target.getPath());
        explorer.findViewById(Res.id.stick_menu).performClick();
        confirm();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(target, "b.txt").exists());
        assertTrue(new File(dir, "b.txt").exists());

        File other = tmp.newFolder("other");
        explorer.getFileDir(dir.getPath());
        // Row 0 is folder a; moving it takes inner.txt along and removes the source.
        rowMenu(0, 1);
        explorer.getFileDir(other.getPath());
        explorer.findViewById(Res.id.stick_menu).performClick();
        confirm();
        assertEquals("移动成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(other, "a/inner.txt").exists());
        assertFalse(target.exists());
    }

    @Test
    public void deleteRemovesAFolderWithItsFiles() throws IOException {
        write(new File(new File(dir, "a"), "inner.txt"), "xy");
        // Entry 3 on folder a deletes it with its content, which leaves b.txt as the only row.
        rowMenu(0, 3);
        confirm();
        assertFalse(new File(dir, "a").exists());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, explorer.getListAdapter().getCount());
    }

    @Test
    public void pasteIntoASiblingWhoseNameStartsWithTheSourceNameAsksWithTheItemName() throws IOException {
        // a2 begins with the source's name a and already holds an a, so pasting a into a2 meets a
        // name clash.
        File sibling = new File(dir, "a2");
        new File(sibling, "a").mkdirs();
        write(new File(new File(dir, "a"), "inner.txt"), "xy");
        // Relisting brings in a2, which shifts positions, so rowOf finds a by name.
        explorer.getFileDir(dir.getPath());
        rowMenu(rowOf("a"), 0);
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        explorer.getFileDir(sibling.getPath());
        explorer.findViewById(Res.id.stick_menu).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The question must be a new dialog, not the row menu that was the latest before.
        assertNotSame(menu, ask);
        // The message quotes the name of the clashing item.
        assertTrue(shadowOf(ask).getMessage().toString().contains("'a'"));
        click(ask);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(sibling, "a/inner.txt").exists());

        explorer.getFileDir(dir.getPath());
        rowMenu(rowOf("a"), 1);
        explorer.getFileDir(sibling.getPath());
        explorer.findViewById(Res.id.stick_menu).performClick();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("a'"));
        click(ask);
        assertEquals("移动成功", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir, "a").exists());
    }

    @Test
    public void openingAFileThatNoAppShowsKeepsTheExplorer() {
        // checkActivities(true) makes startActivity throw when no activity handles the intent.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Row 1 is b.txt; clicking it tries to open the file, and the explorer must not finish.
        explorer.onListItemClick(explorer.getListView(), null, 1, 1);
        assertFalse(explorer.isFinishing());
    }
}
