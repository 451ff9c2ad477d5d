/*
 * Robolectric tests for the options-menu screens and the backup screen. Each test first passes the
 * licence through Aiuto.accetta. It then drives the app by clicking buttons found by their text
 * and following each started intent. The backup test compares the raw database bytes with the copy
 * on external storage. It then places a second database under restoreDB/ and checks that Restore
 * replaces every session.
 */
package selratix.planktracker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    // Le voci del menu aprono istruzioni, backup e informazioni; la licenza e ritorno; home
    @Test
    public void vociDelMenu() {
        MainActivity a = Aiuto.accetta();
        // A bare MenuBuilder lets the test call onCreateOptionsMenu directly and read the inflated
        // items by index. The order is Instructions, Backup, About.
        Menu menu = new MenuBuilder(a);
        a.onCreateOptionsMenu(menu);
        assertEquals("Instructions", menu.getItem(0).getTitle().toString());
        assertEquals("Backup", menu.getItem(1).getTitle().toString());
        assertEquals("About", menu.getItem(2).getTitle().toString());

        a.onOptionsItemSelected(menu.getItem(0));
        MenuInstructions istruzioni = Aiuto.segui(a, MenuInstructions.class);
        assertEquals("How to use", istruzioni.getSupportActionBar().getTitle().toString());
        assertEquals(a.getString(R.string.instructionsText), testo(istruzioni, R.id.linearLayout3));
        // Home must start MainActivity. segui asserts the started class, so its result need not be
        // kept.
        Aiuto.clicca(istruzioni, "Home");
        Aiuto.segui(istruzioni, MainActivity.class);

        a.onOptionsItemSelected(menu.getItem(1));
        MenuBackup backup = Aiuto.segui(a, MenuBackup.class);
        assertEquals("Backup and restore", backup.getTitle().toString());
        Aiuto.clicca(backup, "Home");
        Aiuto.segui(backup, MainActivity.class);

        a.onOptionsItemSelected(menu.getItem(2));
        MenuAbout about = Aiuto.segui(a, MenuAbout.class);
        assertEquals(a.getString(R.string.aboutText), testo(about, R.id.linearLayout1));
        Aiuto.clicca(about, "License");
        EulaAboutActivity licenza = Aiuto.segui(about, EulaAboutActivity.class);
        assertEquals(a.getString(R.string.EULA), testo(licenza, R.id.linearLayout5));
        // Back from the licence returns to MenuAbout, not to the main screen, and only then is
        // Home tried from About.
        Aiuto.clicca(licenza, "Back");
        Aiuto.segui(licenza, MenuAbout.class);
        Aiuto.clicca(about, "Home");
        Aiuto.segui(about, MainActivity.class);
    }

    // Il backup copia il database nella cartella del giorno; il ripristino lo sostituisce
    @Test
    public void backupERipristino() throws Exception {
        Aiuto.salvaSei();
        MenuBackup m = menuBackup();
        File db = m.getDatabasePath("training_db");

        Aiuto.clicca(m, "Backup");
        // The folder name uses today's date without zero padding. For example, 5 March 2025 gives
        // "2025-3-5 PlankTracker".
        Calendar oggi = Calendar.getInstance();
        File copia = new File(m.getExternalFilesDir(null), oggi.get(Calendar.YEAR) + "-"
                + (oggi.get(Calendar.MONTH) + 1) + "-" + oggi.get(Calendar.DAY_OF_MONTH) + " PlankTracker/training_db");
        // Aiuto.db writes with the TRUNCATE journal, not write-ahead logging, and closes the
        // database. The six rows are therefore already in the main file being compared.
        assertArrayEquals(Files.readAllBytes(db.toPath()), Files.readAllBytes(copia.toPath()));

        // A separate database with one three-minute session is copied to restoreDB/training_db,
        // the place the test expects Restore to read from.
        Aiuto.salva("altro_db", 2023, 5, 6, 18, 0, 3, 0, "ripristinata");
        Files.copy(m.getDatabasePath("altro_db").toPath(),
                new File(m.getExternalFilesDir(null), "restoreDB/training_db").toPath());
        Aiuto.clicca(m, "Restore");
        Aiuto.clicca(m, "Home");
        MainActivity a = Aiuto.segui(m, MainActivity.class);
        // After restore, Best and Latest both show the single restored session (3 minutes, 6 May
        // 2023), and History lists one row. The six rows from salvaSei are gone.
        assertEquals("00:03:00  (" + PrimoAvvioTest.data(2023, 5, 6) + ")", a.tv31.getText().toString());
        assertEquals("00:03:00  (" + PrimoAvvioTest.data(2023, 5, 6) + ")", a.tv33.getText().toString());
        Aiuto.clicca(a, "History");
        EsercizioRicerca r = Aiuto.segui(a, EsercizioRicerca.class);
        assertEquals(1, ((ListView) r.findViewById(R.id.listview)).getAdapter().getCount());
    }

    // Senza un file da ripristinare il database resta com'è
    @Test
    public void ripristinoSenzaFile() {
        // With no file under restoreDB, all six saved rows must survive the Restore click.
        Aiuto.salvaSei();
        Aiuto.clicca(menuBackup(), "Restore");
        assertEquals(6, Aiuto.righe().length);
    }

    private static MenuBackup menuBackup() {
        MainActivity a = Aiuto.accetta();
        // clickMenuItem goes through the activity's real menu by id, not the MenuBuilder used in
        // vociDelMenu.
        shadowOf(a).clickMenuItem(R.id.backup);
        return Aiuto.segui(a, MenuBackup.class);
    }

    /** Il testo che la schermata mette nel suo riquadro scorrevole. */
    private static String testo(Activity schermata, int riquadro) {
        // The text comes from the first child of the given LinearLayout, so each screen must put
        // its TextView first inside that box.
        LinearLayout ll = schermata.findViewById(riquadro);
        return ((TextView) ll.getChildAt(0)).getText().toString();
    }
}
