/*
 * Tests the history list (EsercizioRicerca), the single-session view (EsercizioVisualizza) with
 * its swipe navigation and delete confirmation, and the edit screen (EsercizioWodifica). Most
 * tests start from the six sessions of Aiuto.salvaSei, whose order by date and time is ids 2, 5,
 * 4, 6, 3, 1. Screens pass a session as the string extra PAR1, which holds the row id. A swipe is
 * simulated as a down event followed by an up event on the view's scroll view.
 */
package selratix.planktracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoricoTest {

    // Elenco in ordine di data e ora, record evidenziato, un tocco apre la sessione, home
    @Test
    public void elencoOrdinatoConRecord() {
        Aiuto.salvaSei();
        EsercizioRicerca r = storico();
        ListView lista = r.findViewById(R.id.listview);
        // With rows present, the empty-database message is hidden.
        assertEquals(View.GONE, r.findViewById(R.id.textView).getVisibility());

        List<String> righe = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getCount(); i++) {
            // Each row is built straight from the adapter with no recycled view, so the check does
            // not depend on the list's layout.
            View riga = lista.getAdapter().getView(i, null, lista);
            righe.add(testo(riga, R.id.dataOra) + " |" + testo(riga, R.id.risultato));
            int sfondo = riga.findViewById(R.id.risultato).getBackground() == null ? 0
                    : ((ColorDrawable) riga.findViewById(R.id.risultato).getBackground()).getColor();
            // Only position 3 (id 6 at 07:59) gets the highlight colour. Id 3 at 08:05 lasts the
            // same 2 minutes but stays plain, so a tie goes to the earlier session.
            assertEquals(i == 3 ? Color.parseColor("#d8fa71") : 0, sfondo);
        }
        assertEquals(Arrays.asList(
                "  " + PrimoAvvioTest.data(2024, 12, 1) + " - 07:05 |   00:00:45",
                "  " + PrimoAvvioTest.data(2025, 1, 31) + " - 09:00 |   00:01:00",
                "  " + PrimoAvvioTest.data(2025, 3, 9) + " - 20:00 |   00:00:50",
                "  " + PrimoAvvioTest.data(2025, 3, 10) + " - 07:59 |   00:02:00",
                "  " + PrimoAvvioTest.data(2025, 3, 10) + " - 08:05 |   00:02:00",
                "  " + PrimoAvvioTest.data(2025, 3, 10) + " - 08:30 |   00:01:30"), righe);

        // Position 2 is the 9 March 20:00 session. The intent carries its id, "4", not the
        // position.
        shadowOf(lista).performItemClick(2);
        Intent aperta = shadowOf(r).getNextStartedActivity();
        assertEquals(EsercizioVisualizza.class.getName(), aperta.getComponent().getClassName());
        assertEquals("4", aperta.getStringExtra("PAR1"));

        Aiuto.clicca(r, "Home");
        Aiuto.segui(r, MainActivity.class);
    }

    // Senza sessioni solo il messaggio del database vuoto
    @Test
    public void storicoVuoto() {
        EsercizioRicerca r = storico();
        assertEquals(View.VISIBLE, r.findViewById(R.id.textView).getVisibility());
        assertEquals(0, ((ListView) r.findViewById(R.id.listview)).getAdapter().getCount());
    }

    // I campi della sessione; scorrere a sinistra apre la successiva, a destra la precedente
    @Test
    public void sessioneEScorrimento() {
        Aiuto.salvaSei();
        // Position 2 is id 4. Minutes and seconds are shown padded to two digits, while day, month
        // and hour are not.
        EsercizioVisualizza v = sessione(2);
        assertEquals(Arrays.asList("9", "3", "2025", "20", "00", "00", "00", "50", "sera"), Arrays.asList(
                testo(v, R.id.textView20), testo(v, R.id.textView23), testo(v, R.id.textView24),
                testo(v, R.id.textView25), testo(v, R.id.textView26), testo(v, R.id.textView27),
                testo(v, R.id.textView28), testo(v, R.id.textView29), testo(v, R.id.textView62)));

        // A 200 px drag to the left opens the next session in date order, id 6. A fresh view is
        // opened before the drag to the right, which opens the previous session, id 5.
        scorri(v, -200);
        assertEquals("6", shadowOf(v).getNextStartedActivity().getStringExtra("PAR1"));
        v = sessione(2);
        scorri(v, 200);
        assertEquals("5", shadowOf(v).getNextStartedActivity().getStringExtra("PAR1"));

        Aiuto.clicca(v, "Back");
        Aiuto.segui(v, EsercizioRicerca.class);
    }

    // Nulla oltre la prima e l'ultima sessione, né per uno spostamento corto
    @Test
    public void scorrimentoAiBordi() {
        Aiuto.salvaSei();
        EsercizioVisualizza prima = sessione(0);
        // No intent is started when dragging right on the first session or left on the last, nor
        // for a drag of only 40 px.
        scorri(prima, 200);
        EsercizioVisualizza ultima = sessione(5);
        scorri(ultima, -200);
        scorri(ultima, 40);
        assertNull(shadowOf(prima).getNextStartedActivity());
        assertNull(shadowOf(ultima).getNextStartedActivity());
    }

    // Cancellare chiede conferma; "no" tiene la sessione, "yes" la toglie e torna all'elenco,
    // anche dopo essere andati alla successiva e tornati indietro
    @Test
    public void cancellaConConferma() {
        Aiuto.salvaSei();
        // Position 4 is id 3. The swipe's intent for the next session is taken and dropped, and
        // delete must still act on id 3.
        EsercizioVisualizza v = sessione(4);
        scorri(v, -200);
        shadowOf(v).getNextStartedActivity();
        Aiuto.clicca(v, "Delete");
        AlertDialog domanda = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button is the "no" answer: nothing is deleted and no screen starts.
        domanda.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(6, Aiuto.righe().length);
        assertNull(shadowOf(v).getNextStartedActivity());

        Aiuto.clicca(v, "Delete");
        // The positive button deletes id 3, and the view then returns to the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(5, Aiuto.righe().length);
        for (Esercizio e : Aiuto.righe()) {
            assertEquals(false, e.id == 3);
        }
        Aiuto.segui(v, EsercizioRicerca.class);
    }

    // Modifica con i valori della sessione, anche dopo essere andati alla precedente e tornati;
    // salvare la sostituisce e chiude il database, scartare la lascia
    @Test
    public void modificaESalva() {
        Aiuto.salvaSei();
        EsercizioVisualizza v = sessione(2);
        // Swiping right from id 4 starts id 5, whose intent is dropped. Edit must still carry id
        // 4's values.
        scorri(v, 200);
        shadowOf(v).getNextStartedActivity();
        Aiuto.clicca(v, "Edit");
        EsercizioWodifica w = Aiuto.segui(v, EsercizioWodifica.class);
        // Spinners hold unpadded numbers, so minute 00 shows as "0". The order is day, month,
        // year, start hour, start minute, then duration hours (sp16), minutes (sp21) and seconds
        // (sp09).
        assertEquals(Arrays.asList("9", "3", "2025", "20", "0", "0", "0", "50"), Arrays.asList(
                w.sp15.getSelectedItem(), w.sp17.getSelectedItem(), w.sp18.getSelectedItem(),
                w.sp19.getSelectedItem(), w.sp20.getSelectedItem(), w.sp16.getSelectedItem(),
                w.sp21.getSelectedItem(), w.sp09.getSelectedItem()));
        assertEquals("sera", w.edML4.getText().toString());

        // Discard returns to the list and leaves the table unchanged. The same activity object w
        // is reused below.
        Aiuto.clicca(w, "Discard");
        Aiuto.segui(w, EsercizioRicerca.class);
        assertEquals(6, Aiuto.righe().length);

        // Day, month and year positions are offset from their values: day 10 gives 11, month 3
        // gives 4, year 26 gives 2026. Hour, minute and the duration spinners map position to
        // value directly.
        w.sp15.setSelection(10);
        w.sp17.setSelection(3);
        w.sp18.setSelection(26);
        w.sp19.setSelection(6);
        w.sp20.setSelection(45);
        w.sp16.setSelection(1);
        w.sp21.setSelection(2);
        w.sp09.setSelection(3);
        w.edML4.setText("nuova");
        Aiuto.clicca(w, "Save");
        Aiuto.segui(w, EsercizioRicerca.class);
        // Saving must also close the activity's own database handle.
        assertFalse(w.dbEsercizio.isOpen());

        Esercizio[] righe = Aiuto.righe();
        assertEquals(6, righe.length);
        Esercizio nuova = null;
        for (Esercizio e : righe) {
            // Save replaces the row instead of updating it in place: the count stays 6, id 4 is
            // gone, and a row with notes "nuova" carries the new values.
            assertEquals(false, e.id == 4);
            if ("nuova".equals(e.notes)) nuova = e;
        }
        assertEquals(Arrays.asList(11, 4, 2026, 6, 45, 1, 2, 3), Arrays.asList(nuova.day, nuova.month,
                nuova.year, nuova.startHour, nuova.startMinute, nuova.durationHours,
                nuova.durationMinutes, nuova.durationSeconds));
    }

    /** Dalla schermata principale, il pulsante History. */
    private static EsercizioRicerca storico() {
        MainActivity a = Aiuto.accetta();
        Aiuto.clicca(a, "History");
        return Aiuto.segui(a, EsercizioRicerca.class);
    }

    /** La sessione alla posizione data dell'elenco, aperta con un tocco. */
    private static EsercizioVisualizza sessione(int posizione) {
        EsercizioRicerca r = storico();
        // Positions follow the sorted list, not the ids: position 0 is id 2 and position 5 is id
        // 1.
        shadowOf((ListView) r.findViewById(R.id.listview)).performItemClick(posizione);
        return Aiuto.segui(r, EsercizioVisualizza.class);
    }

    private static void scorri(EsercizioVisualizza v, int dx) {
        View vista = v.findViewById(R.id.scrollViewAllenamentoVisualizza);
        // The up event comes 100 ms after the down event, dx pixels to the side and 10 pixels
        // lower, so a negative dx is a swipe to the left.
        long t = SystemClock.uptimeMillis();
        vista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 100, 0));
        vista.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 150 + dx, 110, 0));
    }

    private static String testo(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * This overload searches the whole window's decor view.
     */
    private static String testo(EsercizioVisualizza v, int id) {
        return testo(v.getWindow().getDecorView(), id);
    }
}
