/*
 * Tests the first launch and the main screen. This covers the licence with its Refuse/Accept
 * choice, the title bar, the best and latest session, and the ad banner. The licence choice is
 * stored as the int "eula" in the "verifica" preferences: 0 until accepted, 1 after. data builds
 * the short date string the app is expected to show, and other test classes reuse it for their
 * expected texts.
 */
package selratix.planktracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.google.android.ump.ConsentInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PrimoAvvioTest {

    // La licenza al primo avvio; rifiutare resta lì, accettare apre la schermata principale
    @Test
    public void licenzaAlPrimoAvvio() {
        // avvia does not accept the licence, so on a fresh install MainActivity must have started
        // EulaActivity.
        MainActivity primo = Aiuto.avvia();
        EulaActivity eula = Aiuto.segui(primo, EulaActivity.class);

        // Refuse only shows a toast. No screen starts, and the stored flag keeps its default of 0.
        Aiuto.clicca(eula, "Refuse");
        assertEquals("You cannot use this app if you do not accept the End-User License Agreement",
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(eula).getNextStartedActivity());
        assertEquals(0, eula.getSharedPreferences("verifica", Context.MODE_PRIVATE).getInt("eula", 0));

        Aiuto.clicca(eula, "Accept");
        assertEquals(1, eula.getSharedPreferences("verifica", Context.MODE_PRIVATE).getInt("eula", 0));
        MainActivity principale = Aiuto.segui(eula, MainActivity.class);
        // The MainActivity opened after acceptance starts nothing further. With an empty table,
        // both best and latest show a dash.
        assertNull(shadowOf(principale).getNextStartedActivity());
        // senza sessioni né il migliore né l'ultimo
        assertEquals("-", principale.tv31.getText().toString());
        assertEquals("-", principale.tv33.getText().toString());
    }

    // Data e giorno nella barra, migliore e ultima sessione dal database
    @Test
    public void migliorEUltimaSessione() {
        Aiuto.salvaSei();
        MainActivity a = Aiuto.accetta();

        Date oggi = new Date();
        String giorno = Calendar.getInstance().getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH);
        // The title joins today's medium-format date and the English weekday name, for example
        // "<date> - Monday".
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(oggi) + " - " + giorno,
                a.getSupportActionBar().getTitle().toString());
        assertEquals("  Best", a.tv34.getText().toString());
        // Best is 2:00, which both id 6 at 07:59 and id 3 at 08:05 reach, both on 10 March 2025.
        // Latest is id 1 at 08:30, lasting 1:30.
        assertEquals("00:02:00  (" + data(2025, 3, 10) + ")", a.tv31.getText().toString());
        assertEquals("  Latest", a.tv35.getText().toString());
        assertEquals("00:01:30  (" + data(2025, 3, 10) + ")", a.tv33.getText().toString());
    }

    // Con le sostitute del consenso e della pubblicità la schermata parte e mostra il banner;
    // senza consenso nessuna schermata carica un annuncio
    @Test
    public void bannerSulloSchermo() {
        MainActivity a = Aiuto.accetta();
        View banner = a.findViewById(R.id.adView);
        assertTrue(banner.isShown());
        assertTrue(banner.getHeight() > 0);
        assertNotNull(banner.getBackground());

        Aiuto.salvaSei();
        // consentGiven is a static flag on ConsentInformation. It is reset in finally so that
        // later tests in the same JVM still see consent given, even if an assertion fails.
        ConsentInformation.consentGiven = false;
        try {
            a = Aiuto.accetta();
            // Without consent the banner view stays in the layout but gets no background. The test
            // takes this as the sign that no ad was loaded.
            assertNull(a.findViewById(R.id.adView).getBackground());
            Aiuto.clicca(a, "History");
            assertNull(Aiuto.segui(a, EsercizioRicerca.class).findViewById(R.id.adView).getBackground());
        } finally {
            ConsentInformation.consentGiven = true;
        }
    }

    /**
     * Calendar months are zero-based, hence mese - 1. For example, data(2025, 3, 10) sets 10 March
     * and formats it in the default locale's SHORT date style, which ignores the time fields left
     * from now.
     */
    static String data(int anno, int mese, int giorno) {
        Calendar c = Calendar.getInstance();
        c.set(anno, mese - 1, giorno);
        return DateFormat.getDateInstance(DateFormat.SHORT).format(c.getTime());
    }
}
