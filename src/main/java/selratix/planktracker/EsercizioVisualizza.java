package selratix.planktracker;

import android.annotation.SuppressLint;
import android.app.ActivityOptions;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.UserMessagingPlatform;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows one training session at a time from the whole table sorted by date and start time; a
 * horizontal swipe opens a new instance of this screen on the neighbouring session.
 */
public class EsercizioVisualizza extends AppCompatActivity
    {
        EsercizioDB dbEsercizio;                    // creo variabile istanza del database room
        Esercizio [] arrayEsercizio;                // creo array dell' oggetto esercizio
        TextView tv20, tv23, tv24, tv25, tv26, tv27, tv28, tv29, tv62; // variabili  dove scrivere i dati dell' esercizio
        Button bt2, bt8;                            // pulsanti del layout
        Intent intentEsercizioRicerca;              // intent per andare a esercizio Ricerca
        Intent intentEsercizioWodifica;             // intent per andare in modifica esercizio
        Intent intentEsercizioVisualizza;           // intent per tornare in visualizza esercizio
        Intent intentMain;                          // intent per andare alla mainActivity
        Bundle animationBundleLeft;                 // variabile per il bundle dell' animazione da destra a sinistra
        Bundle animationBundleRight;                // variabile per il bundle dell' animazione da sinistra a destra
        int indiceArray;                            // indice array
        int numRighe;                               // ottiene il numero di righe nel database, serve per descrivere l' array esercizio e creare i cicli for necessari
        long idCliccato;                            // id dell' esercizio cliccato, da ricevere per ogni istanza di visualizza esercizio mediante intent
        AdView mAdView;                             // variabile publicità
        // TODO ----Inizio setup
        float screenWidthInPixel;           // variabile dove metto la larghezza in pixel dello schermo
        int swipeX,swipeY,minSwipe;         // variabili di controllo swipe
        @SuppressLint("ClickableViewAccessibility")
        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_esercizio_visualizza);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            animationBundleLeft = ActivityOptions.makeCustomAnimation(this, R.anim.slide_from_left, 0).toBundle(); // animazione da sinistra verso destra
            animationBundleRight = ActivityOptions.makeCustomAnimation(this, R.anim.slide_from_right, 0).toBundle(); // animazione da destra verso sinistra
            intentEsercizioVisualizza = new Intent(EsercizioVisualizza.this, EsercizioVisualizza.class);
            getSupportActionBar().hide(); // tolgo la action bar del programma

            intentEsercizioRicerca = new Intent(EsercizioVisualizza.this, EsercizioRicerca.class); // da a intentEsercizioRicerca il collegamento alla classe Esercizio Ricerca
            intentEsercizioWodifica = new Intent(EsercizioVisualizza.this, EsercizioWodifica.class); // da a intentEsercizioWodifica il collegamento alla classe Esercizio Wodifica
            intentMain = new Intent(EsercizioVisualizza.this, MainActivity.class); // da a intentMain il collegamento con la mainActivity

            screenWidthInPixel = getResources().getDisplayMetrics().widthPixels; // trovo la larghezza del display in pixel
            minSwipe = (int)(screenWidthInPixel / 5);                            // definisco lo spostamento minimo necessario per definire uno swipe, un quinto della larghezza

            if (UserMessagingPlatform.getConsentInformation(this).canRequestAds())  // publicità solo se il consenso lo permette
            {
                MobileAds.initialize(this, new OnInitializationCompleteListener() {       // istruzioni che servono per caricare la publicità
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {}
                });
                mAdView = findViewById(R.id.adView);                     // istruzioni che servono per caricare la publicità
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }

            tv20 = findViewById(R.id.textView20);           // assegno le varie variabili alle varie componenti dei layout della visualizza esercizio
            tv23 = findViewById(R.id.textView23);
            tv24 = findViewById(R.id.textView24);
            tv25 = findViewById(R.id.textView25);
            tv26 = findViewById(R.id.textView26);
            tv27 = findViewById(R.id.textView27);
            tv28 = findViewById(R.id.textView28);
            tv29 = findViewById(R.id.textView29);
            tv62 = findViewById(R.id.textView62);
            bt2  = findViewById(R.id.button2);
            bt8  = findViewById(R.id.button8);

            // The id arrives as a string extra "PAR1"; a missing extra or non-numeric text makes
            // this throw and the screen never opens.
            idCliccato = Long.parseLong(getIntent().getStringExtra("PAR1")); // tramite l' intent "ottieni extra" ottengo l' id da parte della classe chiamante

            dbEsercizio = Room.databaseBuilder(getApplicationContext(),  EsercizioDB.class,"training_db")
                    .allowMainThreadQueries()
                    .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                    .build();                                                         // istanzio l' oggetto database room
            // The count and the row load are two separate queries; the sort loops use numRighe, so
            // it must match the length of the loaded array.
            numRighe = dbEsercizio.esercizioDao().getCount();                         // ottengo il numero di righe della tabella
            // This array is replaced on the next line by the one the DAO returns, so its size only
            // matters if the two queries disagree.
            arrayEsercizio = new Esercizio[numRighe];                                 // creo l' array con il numero di righe ottenuto
            arrayEsercizio = dbEsercizio.esercizioDao().loadAll();               // assegno i valori del database all' array
            // All later reads use the in-memory copy, so the database can be closed right after
            // loading.
            dbEsercizio.close();                                                      // chiudo il database


            // inizio sistemazione array: ordino per data e ora di inizio (bubble sort)

            for (int i=0; i < numRighe - 1; i++)         // devo fare un ciclo pari al numeroRighe-1 perchè l' ultima non va verificata
            {
                // Each pass bubbles the latest session to the end, so the inner loop skips the
                // last i positions already in place.
                for (int j = 0; j < numRighe - i - 1; j++)
                {
                    // Ordering is year, then month, day, start hour and start minute; rows equal
                    // on all five keep their relative order, since only a strictly greater key
                    // swaps.
                    if(arrayEsercizio[j].year > arrayEsercizio[j+1].year)
                    { scambiaRighe(j,j+1); }                   // scambio le righe
                    else if(arrayEsercizio[j].year == arrayEsercizio[j+1].year)
                    {
                        if ( arrayEsercizio[j].month > arrayEsercizio[j+1].month )
                        {   scambiaRighe(j,j+1);   }
                        else if ( arrayEsercizio[j].month == arrayEsercizio[j+1].month )
                        {
                            if ( arrayEsercizio[j].day > arrayEsercizio[j+1].day )
                            {   scambiaRighe(j,j+1);   }
                            else if ( arrayEsercizio[j].day == arrayEsercizio[j+1].day )
                            {
                                if ( arrayEsercizio[j].startHour > arrayEsercizio[j+1].startHour )
                                {  scambiaRighe(j,j+1); }
                                else if ( arrayEsercizio[j].startHour == arrayEsercizio[j+1].startHour )
                                {
                                    if ( arrayEsercizio[j].startMinute > arrayEsercizio[j+1].startMinute )
                                    {  scambiaRighe(j,j+1); }
                                }
                            }
                        }
                    }
                }
            }

            // fine sistemazione array

            indiceArray = 0;                             // imposto indiceArray per leggere il primo elemento nell' array
            // Linear search for the clicked id; if no row has that id the index runs past the end
            // and throws, so the caller must pass an id that exists.
            while( arrayEsercizio[indiceArray].id != idCliccato ) // cerco la posizione dell' esercizio cliccato
            {   indiceArray++;  } // fine while

            // Must run after the sort and the search so that indiceArray points at the clicked row
            // in sorted order.
            mostraEsercizio();

            findViewById(R.id.scrollViewAllenamentoVisualizza).setOnTouchListener(new View.OnTouchListener()
            {
                @SuppressLint("ClickableViewAccessibility")
                @Override

                public boolean onTouch(View v, MotionEvent event)                     // TODO NON CAPISCO ancora bene perchè devo scrivere tramite findViewById
                {
                    // Coordinates are relative to the scroll view, which is fine because only the
                    // difference between down and up is used.
                    int x = (int)event.getX(); // assegno la variabile x a swipeX prima della modifica
                    int y = (int)event.getY(); // assegno la variabile y a swipeY prima della modifica

                    if(event.getAction() == MotionEvent.ACTION_DOWN)     // quando INIZIA a muovere necessario a riconoscere come ho fatto il movimento
                    {
                        swipeX = x; // assegno la variabile x a swipeX prima della modifica
                        swipeY = y; // assegno la variabile y a swipeY prima della modifica

                    }

                    else if(event.getAction() == MotionEvent.ACTION_UP)   // quando FINISCE di muoversi necessario a riconoscere come ho fatto il movimento
                    {
                        // From here swipeX and swipeY hold the displacement, no longer the start
                        // point; a new ACTION_DOWN resets them.
                        swipeX = x - swipeX;
                        swipeY = y - swipeY;
                        if(swipeY<0) swipeY = -swipeY; // imposto swipeY in valore positivo
                        // Finger moved left: go to the next (later) session.
                        if(swipeX<0) // swipe da DESTRA a SINISTRA
                        {
                            swipeX = -swipeX; // mette swipeX in valore positivo, in quello negativo se faccio >minSwipe mi da sempre vero
                            // Counts as a swipe only if longer than a fifth of the screen width
                            // and more horizontal than vertical; for a 1080 px screen the
                            // threshold is 216 px.
                            if(swipeX>minSwipe && swipeY<swipeX)    next();
                        }
                        else if(swipeX>0) // swipe da SINISTRA a DESTRA
                        {
                            // Finger moved right: go to the previous (earlier) session; a
                            // displacement of exactly zero does nothing.
                            if(swipeX>minSwipe && swipeY<swipeX) previous();
                        }
                    }
                    // Returning false leaves the event to the scroll view so vertical scrolling
                    // keeps working.
                    return false;
                }   // fine swipe onTouch
            });

        } // fine setup


        // TODO ----Inizio metodi

        public void scambiaRighe(int x, int y)  // scambiaRighe dice quale riga x scambiarla, quale riga y scambiarla
        {
            Esercizio temp = new Esercizio();
            temp.id = arrayEsercizio[x].id;     // salvo i valori della riga x
            temp.day = arrayEsercizio[x].day;
            temp.month = arrayEsercizio[x].month;
            temp.year = arrayEsercizio[x].year;
            temp.startHour = arrayEsercizio[x].startHour;
            temp.startMinute = arrayEsercizio[x].startMinute;
            temp.durationHours = arrayEsercizio[x].durationHours;
            temp.durationMinutes = arrayEsercizio[x].durationMinutes;
            temp.durationSeconds = arrayEsercizio[x].durationSeconds;
            temp.notes = arrayEsercizio[x].notes;

            arrayEsercizio[x].id = arrayEsercizio[y].id;
            arrayEsercizio[x].day = arrayEsercizio[y].day;
            arrayEsercizio[x].month = arrayEsercizio[y].month;
            arrayEsercizio[x].year = arrayEsercizio[y].year;
            arrayEsercizio[x].startHour = arrayEsercizio[y].startHour;
            arrayEsercizio[x].startMinute = arrayEsercizio[y].startMinute;
            arrayEsercizio[x].durationHours = arrayEsercizio[y].durationHours;
            arrayEsercizio[x].durationMinutes = arrayEsercizio[y].durationMinutes;
            arrayEsercizio[x].durationSeconds = arrayEsercizio[y].durationSeconds;
            arrayEsercizio[x].notes = arrayEsercizio[y].notes;

            arrayEsercizio[y].id = temp.id;
            arrayEsercizio[y].day = temp.day;
            arrayEsercizio[y].month = temp.month;
            arrayEsercizio[y].year = temp.year;
            arrayEsercizio[y].startHour = temp.startHour;
            arrayEsercizio[y].startMinute = temp.startMinute;
            arrayEsercizio[y].durationHours = temp.durationHours;
            arrayEsercizio[y].durationMinutes = temp.durationMinutes;
            arrayEsercizio[y].durationSeconds = temp.durationSeconds;
            arrayEsercizio[y].notes = temp.notes;
        } // fine scambiaRighe


        /**
         * Fills the labels from the row at indiceArray; numbers below 10 get a leading zero, so
         * 7:5 shows as 07 and 05.
         */
        public void mostraEsercizio() // mostro l' esercizio
        {
            int giornoVariabile = arrayEsercizio[indiceArray].day;     // le variabili successive servono a mostrare i valori nella schermata dell' esercizio
            int mese = arrayEsercizio[indiceArray].month;
            int anno = arrayEsercizio[indiceArray].year;

            // The formatted date returned here is discarded; the labels below show the raw day,
            // month and year.
            dataLocale(giornoVariabile, mese, anno);

            String ora = String.valueOf(arrayEsercizio[indiceArray].startHour);
            String minuti = String.valueOf(arrayEsercizio[indiceArray].startMinute);
            String durataOre = String.valueOf(arrayEsercizio[indiceArray].durationHours);
            String durataMinuti = String.valueOf(arrayEsercizio[indiceArray].durationMinutes);
            String durataSecondi = String.valueOf(arrayEsercizio[indiceArray].durationSeconds);

            if(arrayEsercizio[indiceArray].startHour<10) ora = "0"+ora;
            if(arrayEsercizio[indiceArray].startMinute<10) minuti = "0"+minuti;
            if(arrayEsercizio[indiceArray].durationHours<10) durataOre = "0"+durataOre;
            if(arrayEsercizio[indiceArray].durationMinutes<10) durataMinuti = "0"+durataMinuti;
            if(arrayEsercizio[indiceArray].durationSeconds<10) durataSecondi = "0"+durataSecondi;

            tv20.setText(String.valueOf(giornoVariabile));
            tv23.setText(String.valueOf(mese));
            tv24.setText(String.valueOf(anno));
            tv25.setText(ora);
            tv26.setText(minuti);
            tv27.setText(durataOre);
            tv28.setText(durataMinuti);
            tv29.setText(durataSecondi);
            tv62.setText(arrayEsercizio[indiceArray].notes);
        } // fine metodo mostraEsercizio


        /**
         * Opens a new screen for the earlier session; at index 0 nothing happens.
         */
        public void previous()                                   // "precedente": controllo che ci sia il precedente esercizio
        {
            if(indiceArray -1 > -1)                            // controllo che non vado a usare numeri negativi
            {
                idCliccato = arrayEsercizio[indiceArray - 1].id;    // rendo id cliccato il precedente trovato; indiceArray resta sull' esercizio mostrato
                intentEsercizioVisualizza.putExtra("PAR1", Long.toString(idCliccato)); // passo l' id all' intent
                startActivity(intentEsercizioVisualizza, animationBundleLeft);         // vado a intentEsercizioVisualizza con animazione
            }
        } // fine previous


        /**
         * Opens a new screen for the later session; at the last index nothing happens.
         */
        public void next()                                           // "next": controllo che ci sia il prossimo esercizio
        {
            if(indiceArray +1 < numRighe)                            // controllo che l' indice sia minore del numero massimo di esercizi
            {
                idCliccato = arrayEsercizio[indiceArray + 1].id;    // rendo id cliccato il successivo trovato; indiceArray resta sull' esercizio mostrato
                intentEsercizioVisualizza.putExtra("PAR1", Long.toString(idCliccato));   // passo l' id all' intent
                startActivity(intentEsercizioVisualizza, animationBundleRight);          // vado a intentEsercizioVisualizza con animazione
            }
        } // fine next


        public void modify(View view)    // pulsante "modify" per modificare il dato
        {
            // Passes the id of the shown row, which after sorting may differ from the id this
            // screen received.
            idCliccato = arrayEsercizio[indiceArray].id;                 // per modificare l' esercizio metto come id_cliccato l' id dell' esercizio che voglio modificare
            intentEsercizioWodifica.putExtra("PAR1", Long.toString(idCliccato));
            startActivity(intentEsercizioWodifica);
        }  // fine modifica


        /**
         * Asks for confirmation; only "yes" deletes the shown row and goes back to the search
         * screen.
         */
        public void delete(View view)    // pulsante "cancella" per eliminare il dato
        {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);

            alert.setTitle("Confirm cancellation...");
            alert.setMessage("Are you sure you want to delete this training session?");

            alert.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // The database was closed after loading, so a new instance is built before
                    // deleting.
                    dbEsercizio = Room.databaseBuilder(getApplicationContext(), EsercizioDB.class, "training_db")
                            .allowMainThreadQueries()
                            .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                            .build();                                                       // istanzio l' oggetto database room

                    dbEsercizio.esercizioDao().deleteTask(arrayEsercizio[indiceArray]); // cancello l' elemento
                    dbEsercizio.close();                                                    // chiudo il database
                    startActivity(intentEsercizioRicerca);                                  // vado alla ricerca
                }
            });

            alert.setNeutralButton("no", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    // undo, non faccio niente
                }
            });
            alert.create().show();
        }  // fine cancella

        public void back(View view)         // pulsante "back" dove torno alla ricerca esercizi
        {
            startActivity(intentEsercizioRicerca);

        } // fine back

        // fine metodi


        //----Inizio altri metodi

        public String dataLocale(int giorno, int mese, int anno)      // restituisce la data nel formato breve locale
        {
            Calendar cal = Calendar.getInstance();
            // Calendar months start at 0, so month 3 (March) becomes 2.
            cal.set(anno, mese-1, giorno);
            Date calDate = new Date(cal.getTimeInMillis());

            DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
            return df.format(calDate);
        }
    } // fine classe
