/*
 * Tests a plank session on MainActivity: the start screen, the spoken countdown, the running
 * chronometer, stop by tap or by voice, and the saved row. The tests read and set the activity's
 * fields directly, including the tv01 display, the ore/min/sec counters, timer, and the two
 * recognizers with their intents. The chronometer ticks in real time, while Robolectric's main
 * looper runs only when idled. attendi therefore polls the wall clock and idles the looper until
 * the display matches. Spoken announcements are read from the text-to-speech shadow.
 */
package selratix.planktracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class SessioneTest {

    // Avvio, conto alla rovescia parlato, cronometro, stop: la durata è mostrata e salvata
    @Test
    public void sessioneAlTocco() throws Exception {
        MainActivity a = Aiuto.accetta();
        Aiuto.clicca(a, "Start session");
        // Start session turns the layout black, hides the two main buttons and shows the Countdown
        // button.
        assertEquals(Color.BLACK, ((ColorDrawable) a.constraintLayout.getBackground()).getColor());
        assertEquals(View.INVISIBLE, a.bt01.getVisibility());
        assertEquals(View.INVISIBLE, a.bt02.getVisibility());
        assertEquals(View.VISIBLE, a.bt03.getVisibility());
        assertEquals("Say \"start\" or tap Countdown", a.tv02.getText().toString());

        // il cronometro si aggiorna solo sul thread principale
        AtomicBoolean altroThread = new AtomicBoolean();
        // The watcher records any display update that arrives off the main looper. The flag is
        // checked at the end of the test.
        a.tv01.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int i, int p, int d) {}
            public void onTextChanged(CharSequence s, int i, int p, int d) {
                if (Looper.myLooper() != Looper.getMainLooper()) altroThread.set(true);
            }
            public void afterTextChanged(Editable s) {}
        });
        Aiuto.clicca(a, "Countdown");
        // il conto alla rovescia non blocca lo schermo: il tocco torna prima del primo numero
        assertTrue(shadowOf(a.tts).getSpokenTextList().isEmpty());
        // Waiting for 00:00:02 lets the countdown 5 to 1 and "Start" finish, and the chronometer
        // tick twice.
        attendi(a, "00:00:02");
        assertEquals(Arrays.asList("5", "4", "3", "2", "1", "Start"), shadowOf(a.tts).getSpokenTextList());
        assertEquals("Say \"stop\" or tap Stop", a.tv02.getText().toString());
        Aiuto.clicca(a, "Stop");

        assertEquals("Stop", shadowOf(a.tts).getLastSpokenText());
        // Stop removes one second from the display: 00:00:02 at the moment of stopping becomes
        // 00:00:01. That reduced value is what gets saved.
        assertEquals("00:00:01", a.tv01.getText().toString());
        assertEquals(View.VISIBLE, a.bt02.getVisibility());
        Esercizio[] righe = Aiuto.righe();
        assertEquals(1, righe.length);
        Calendar oggi = Calendar.getInstance();
        // The row gets today's date, with the month stored 1-based.
        assertEquals(oggi.get(Calendar.YEAR), righe[0].year);
        assertEquals(oggi.get(Calendar.MONTH) + 1, righe[0].month);
        assertEquals(oggi.get(Calendar.DAY_OF_MONTH), righe[0].day);
        assertEquals(1, righe[0].durationSeconds);
        assertFalse(altroThread.get());
    }

    // I comandi "start" e "stop" detti avviano e fermano; senza la parola, o dopo un errore, si ascolta ancora
    @Test
    public void sessioneAVoce() throws Exception {
        MainActivity a = Aiuto.accetta();
        Aiuto.clicca(a, "Start session");
        ShadowSpeechRecognizer avvio = shadowOf(a.speechRecognizerStart);
        ShadowSpeechRecognizer arresto = shadowOf(a.speechRecognizerStop);

        // A fresh intent is set before each trigger. assertSame can then prove the recognizer was
        // relaunched with the current intent after a no-match error, or after a phrase without the
        // keyword.
        a.intentRecognizerStart = new Intent();
        avvio.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertSame(a.intentRecognizerStart, avvio.getLastRecognizerIntent());
        a.intentRecognizerStart = new Intent();
        avvio.triggerOnPartialResults(risultati("hello"));
        avvio.triggerOnResults(risultati("hello"));
        assertSame(a.intentRecognizerStart, avvio.getLastRecognizerIntent());
        // bt05 stays hidden while only the start recognizer is listening.
        assertEquals(View.INVISIBLE, a.bt05.getVisibility());

        // A phrase containing "start", here "let's start", destroys the start recognizer, launches
        // the stop recognizer, speaks "Start" and shows bt05.
        avvio.triggerOnPartialResults(risultati("let's start"));
        avvio.triggerOnResults(risultati("let's start"));
        assertTrue(avvio.isDestroyed());
        assertSame(a.intentRecognizerStop, arresto.getLastRecognizerIntent());
        assertEquals("Start", shadowOf(a.tts).getLastSpokenText());
        assertEquals(View.VISIBLE, a.bt05.getVisibility());

        // The stop recognizer follows the same rule: after a timeout error or an unrelated phrase,
        // it listens again with the current intent.
        a.intentRecognizerStop = new Intent();
        arresto.triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
        assertSame(a.intentRecognizerStop, arresto.getLastRecognizerIntent());
        a.intentRecognizerStop = new Intent();
        arresto.triggerOnResults(risultati("hello"));
        assertSame(a.intentRecognizerStop, arresto.getLastRecognizerIntent());

        // A voice stop also takes one second off: the display at 00:00:02 is saved as 1 second,
        // and exactly one row is written.
        attendi(a, "00:00:02");
        arresto.triggerOnPartialResults(risultati("stop now"));
        arresto.triggerOnResults(risultati("stop now"));
        assertTrue(arresto.isDestroyed());
        assertEquals("Stop", shadowOf(a.tts).getLastSpokenText());
        assertEquals("00:00:01", a.tv01.getText().toString());
        assertEquals(1, Aiuto.righe().length);
        assertEquals(1, Aiuto.righe()[0].durationSeconds);
    }

    // Tornando alla schermata principale da un menu si ascolta di nuovo lo stop, solo durante una sessione
    @Test
    public void ritornoRiprendeLAscolto() {
        MainActivity a = Aiuto.accetta();
        shadowOf(a).clickMenuItem(R.id.about);
        // Returning from a menu with no session running must not launch the stop recognizer, so
        // its last intent stays null.
        Aiuto.principale.pause().stop().restart().resume();
        assertNull(shadowOf(a.speechRecognizerStop).getLastRecognizerIntent());

        // partenza starts a session directly, skipping the countdown. After restart, the stop
        // recognizer must be relaunched with the current intent.
        a.partenza();
        Aiuto.principale.pause().stop();
        a.intentRecognizerStop = new Intent();
        Aiuto.principale.restart().resume();
        assertSame(a.intentRecognizerStop, shadowOf(a.speechRecognizerStop).getLastRecognizerIntent());
        // The timer is cancelled so it does not keep firing after the test ends.
        a.timer.cancel();
    }

    // Chiudere la schermata durante una sessione ferma il cronometro
    @Test
    public void chiusuraFermaIlCronometro() throws Exception {
        MainActivity a = Aiuto.accetta();
        a.partenza();
        attendi(a, "00:00:01");
        // Destroying the activity must stop the chronometer. After 1.5 s of real time and a looper
        // run, the display has not moved past 00:00:01.
        Aiuto.principale.pause().stop().destroy();
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        assertEquals("00:00:01", a.tv01.getText().toString());
    }

    // Lo stop toglie il secondo in più anche a cavallo di un minuto e di un'ora
    @Test
    public void correzioneDelSecondo() {
        MainActivity a = Aiuto.accetta();
        a.partenza();
        a.timer.cancel();
        // With the timer cancelled, the counters are set by hand. Stopping at 0:01:00 must borrow
        // across the minute to 00:00:59, and 1:00:00 across the hour to 00:59:59.
        a.ore = 0; a.min = 1; a.sec = 0;
        a.arresto();
        assertEquals("00:00:59", a.tv01.getText().toString());
        a.ore = 1; a.min = 0; a.sec = 0;
        a.arresto();
        assertEquals("00:59:59", a.tv01.getText().toString());
        // righe[1] is read as the row saved by the second arresto, stored as 0 h 59 m 59 s.
        Esercizio[] righe = Aiuto.righe();
        assertEquals(59, righe[1].durationMinutes);
        assertEquals(59, righe[1].durationSeconds);
        assertEquals(0, righe[1].durationHours);
    }

    // Annunci: a 15 secondi, al primo e ai successivi minuti, all'ora e all'ora con minuti
    @Test
    public void annunciDelCronometro() throws Exception {
        MainActivity a = Aiuto.accetta();
        a.partenza();
        attendi(a, "00:00:01");
        // Each case sets the counters one second before a mark and waits for the next tick. For
        // example, 0:00:14 becomes 0:00:15 and "15" is spoken, and 0:00:59 reaches the first
        // minute.
        assertEquals("15", dopo(a, 0, 0, 14, "00:00:15"));
        assertEquals("One minute", dopo(a, 0, 0, 59, "00:01:00"));
        assertEquals("2 minutes", dopo(a, 0, 1, 59, "00:02:00"));
        // Whole-hour announcements end with a space when no minutes follow, as in "One hour " and
        // "2 hours ".
        assertEquals("One hour ", dopo(a, 0, 59, 59, "01:00:00"));
        assertEquals("One hour 5 minutes", dopo(a, 1, 4, 59, "01:05:00"));
        assertEquals("2 hours ", dopo(a, 1, 59, 59, "02:00:00"));
        a.timer.cancel();
    }

    /** Porta il cronometro a ore:min:sec subito dopo un battito e torna ciò che dice al successivo. */
    private static String dopo(MainActivity a, int ore, int min, int sec, String atteso) throws Exception {
        // Setting the fields just after a tick leaves a full second before the next tick, which
        // must land on atteso.
        a.ore = ore; a.min = min; a.sec = sec;
        attendi(a, atteso);
        return shadowOf(a.tts).getLastSpokenText();
    }

    /**
     * Polls up to 1000 times every 10 ms (about 10 s in all), idling the main looper each time so
     * posted display updates are applied. It then asserts the display, and idles once more so that
     * anything the last tick posted, such as speech, has run.
     */
    private static void attendi(MainActivity a, String display) throws Exception {
        for (int i = 0; i < 1000 && !display.equals(a.tv01.getText().toString()); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(display, a.tv01.getText().toString());
        ShadowLooper.idleMainLooper();
    }

    private static Bundle risultati(String frase) {
        Bundle b = new Bundle();
        // The recognizer listener reads the phrase list under RESULTS_RECOGNITION; a single
        // candidate phrase is enough here.
        b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(frase)));
        return b;
    }
}
