package selratix.planktracker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Passi comuni dei test: licenza accettata, sessioni salvate, pulsanti e schermate seguite. */
class Aiuto {

    /** Avvia l'app dal launcher, con il microfono già concesso dall'utente. */
    static MainActivity avvia() {
        // Granted before setup so the microphone permission is already held when the activity is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Kept so tests can drive pause, stop and restart on this same instance.
        principale = Robolectric.buildActivity(MainActivity.class).setup();
        return principale.get();
    }

    /** Avvia l'app e, se apre la licenza, la accetta come farebbe l'utente: torna la schermata principale. */
    static MainActivity accetta() {
        MainActivity primo = avvia();
        // Nothing started means the license was already accepted earlier in this test.
        if (shadowOf(primo).peekNextStartedActivity() != null) {
            EulaActivity eula = segui(primo, EulaActivity.class);
            clicca(eula, "Accept");
            // Accepting starts a new MainActivity, and principale now points to it instead of the
            // first one.
            principale = apri(eula, MainActivity.class);
        }
        return principale.get();
    }

    /** L'ultima schermata principale aperta, per seguirne il ciclo di vita. */
    static ActivityController<MainActivity> principale;

    /** Apre, come fa Android, la schermata che l'attività ha avviato. */
    static <T extends Activity> T segui(Activity da, Class<T> classe) {
        return apri(da, classe).get();
    }

    static <T extends Activity> ActivityController<T> apri(Activity da, Class<T> classe) {
        Intent intent = shadowOf(da).getNextStartedActivity();
        // Stops the test if the activity opened a different screen than expected.
        assertEquals(classe.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, as Android does when it opens the screen.
        return Robolectric.buildActivity(classe, intent).setup();
    }

    /** Tocca il pulsante che porta il testo dato. */
    static void clicca(Activity attivita, String testo) {
        trova(attivita.getWindow().getDecorView(), testo).performClick();
        // Runs work posted by the click, so its effects are visible before any assertion.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Searches the view tree depth-first for the first Button with matching text, ignoring case so
     * all-caps button styles still match. Returns null if none matches.
     */
    private static View trova(View vista, String testo) {
        if (vista instanceof Button && testo.equalsIgnoreCase(((Button) vista).getText().toString())) {
            return vista;
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                View trovata = trova(((ViewGroup) vista).getChildAt(i), testo);
                if (trovata != null) return trovata;
            }
        }
        return null;
    }

    /**
     * Main-thread queries are allowed because tests call the DAO directly. The TRUNCATE journal
     * keeps all data in the main file, so copies of that file hold every row.
     */
    static EsercizioDB db(String nome) {
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), EsercizioDB.class, nome)
                .allowMainThreadQueries()
                .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                .build();
    }

    static Esercizio[] righe() {
        EsercizioDB db = db("training_db");
        Esercizio[] righe = db.esercizioDao().loadAll();
        // Closed after each use so no open connection of the test outlives the call.
        db.close();
        return righe;
    }

    static void salva(String nomeDb, int anno, int mese, int giorno, int ora, int minuto,
                      int durataMinuti, int durataSecondi, String note) {
        Esercizio e = new Esercizio();
        e.year = anno; e.month = mese; e.day = giorno; e.startHour = ora; e.startMinute = minuto;
        // durationHours is left at 0.
        e.durationMinutes = durataMinuti; e.durationSeconds = durataSecondi; e.notes = note;
        EsercizioDB db = db(nomeDb);
        db.esercizioDao().insertTask(e);
        db.close();
    }

    /**
     * Sei sessioni salvate fuori ordine (id 1..6). In ordine: 2, 5, 4, 6, 3, 1; ognuna differisce
     * dalla successiva per anno, mese, giorno, ora e minuto. La 6 e la 3 durano entrambe 2 minuti:
     * il record è la 6, la prima in ordine; l'ultima è la 1.
     */
    static void salvaSei() {
        salva("training_db", 2025, 3, 10, 8, 30, 1, 30, "ultima");
        salva("training_db", 2024, 12, 1, 7, 5, 0, 45, "prima");
        salva("training_db", 2025, 3, 10, 8, 5, 2, 0, "pari");
        salva("training_db", 2025, 3, 9, 20, 0, 0, 50, "sera");
        salva("training_db", 2025, 1, 31, 9, 0, 1, 0, "gennaio");
        salva("training_db", 2025, 3, 10, 7, 59, 2, 0, "record");
    }
}
