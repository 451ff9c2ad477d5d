/*
 * Loads every exercise row from the Room database, sorts the rows chronologically, and shows each
 * one in a list with its start date and time and its duration. The row with the longest duration
 * is highlighted. Tapping a row opens EsercizioVisualizza with that row's id. Everything happens
 * once in onCreate, in a fixed order: load, sort, find the record, then build the display strings.
 * The sorted arrayEsercizio, the two string arrays and indiceRecord all share one index, the list
 * position, so the sort must finish before any of them is built.
 */
package selratix.planktracker;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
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

public class EsercizioRicerca extends AppCompatActivity {

    /**
     * Holds the rows in chronological order once onCreate has sorted them, so the click handler
     * can turn a list position straight into a row.
     */
    Esercizio[] arrayEsercizio;

    EsercizioDB dbEsercizio;

    Intent  intentEsercizioVisualizza, intentMain;

    /**
     * arrayLVDataOra and arrayLVRisultato run in parallel with numRighe entries each, and entry i
     * is the text for list position i.
     */
    String[] arrayMostrato, arrayLVDataOra, arrayLVRisultato;
    ListView listView;
    ArrayAdapter<String> adapter;
    TextView tvDBvuoto, tvDataOra, tvRisultato;

    int numRighe;
    /**
     * record holds the best duration so far in total seconds, and idCliccato holds the id of the
     * last row tapped.
     */
    long idCliccato, record;
    /**
     * indiceRecord is the index of the record row in the sorted array, and it stays 0 when no row
     * has a duration above zero.
     */
    int indiceRecord, anno, mese, giorno;
    String data, oraIniz, minIniz, durataOre, durataMinuti, durataSecondi;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esercizio_ricerca);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().hide();

        tvDBvuoto = findViewById(R.id.textView);
        tvDBvuoto.setVisibility(View.GONE);

        intentEsercizioVisualizza = new Intent(this, EsercizioVisualizza.class);
        intentMain = new Intent(this, MainActivity.class);

        // allowMainThreadQueries lets getCount and loadAll run synchronously here in onCreate.
        dbEsercizio = Room.databaseBuilder(getApplicationContext(), EsercizioDB.class, "training_db")
                .allowMainThreadQueries()
                .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                .build();

        // The count is read separately from the loaded rows. numRighe drives every loop below, so
        // it must equal the length of the array returned by loadAll.
        numRighe = dbEsercizio.esercizioDao().getCount();
        arrayEsercizio = new Esercizio[numRighe];

        arrayEsercizio = dbEsercizio.esercizioDao().loadAll();
        // The database is closed right after loading, so all later code, including the click
        // handler, reads only the in-memory array.
        dbEsercizio.close();

        // With no rows, only the empty-database message is shown. The ad is not loaded, nor
        // without consent, and the loops below do nothing.
        if(numRighe == 0){
            tvDBvuoto.setVisibility(View.VISIBLE);
        }
          if(numRighe != 0 && UserMessagingPlatform.getConsentInformation(this).canRequestAds()) {
            // The initialization result is ignored, and the ad request below is sent without
            // waiting for this callback.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        //riordina il databse se gli inserimentinei giorni sono avvenuti disordinati:
        for (int i = 0; i < numRighe - 1; i++)
            for (int j = 0; j < numRighe - i - 1; j++)
                if (arrayEsercizio[j].year > arrayEsercizio[j + 1].year) {
                    // scambiaRighe swaps the field values, not the references, so the Esercizio
                    // objects stay in their array slots.
                    scambiaRighe(j, j + 1);
                } else {
                    if (arrayEsercizio[j].year == arrayEsercizio[j + 1].year) {
                        if (arrayEsercizio[j].month > arrayEsercizio[j + 1].month) {
                            scambiaRighe(j, j + 1);
                        } else {
                            if (arrayEsercizio[j].month == arrayEsercizio[j + 1].month) {
                                if (arrayEsercizio[j].day > arrayEsercizio[j + 1].day) {
                                    scambiaRighe(j, j + 1);
                                } else {
                                    if (arrayEsercizio[j].day == arrayEsercizio[j + 1].day) {
                                        if (arrayEsercizio[j].startHour > arrayEsercizio[j + 1].startHour) {
                                            scambiaRighe(j, j + 1);
                                        } else {
                                            if (arrayEsercizio[j].startHour == arrayEsercizio[j + 1].startHour) {
                                                if (arrayEsercizio[j].startMinute > arrayEsercizio[j + 1].startMinute) {
                                                    scambiaRighe(j, j + 1);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

        //Ricerca record
        record = 0;
        indiceRecord = 0;
        for (int i = 0; i < numRighe; i++) {
            // The total duration is hours*3600 + minutes*60 + seconds, so 0:02:15 gives 135.
            // Because the test is strictly greater, a tie keeps the earlier row in chronological
            // order.
            if (arrayEsercizio[i].durationHours * 3600 + arrayEsercizio[i].durationMinutes * 60 + arrayEsercizio[i].durationSeconds > record) {
                record = arrayEsercizio[i].durationHours * 3600 + arrayEsercizio[i].durationMinutes * 60 + arrayEsercizio[i].durationSeconds;
                indiceRecord = i;
            }
        }
        arrayLVDataOra = new String[numRighe];
        arrayLVRisultato = new String[numRighe];

        for (int i = 0; i < numRighe; i++) {

            giorno = arrayEsercizio[i].day;
            mese = arrayEsercizio[i].month;
            anno = arrayEsercizio[i].year;
            data = dataLocale(giorno, mese, anno);

            // Pads to two digits: 7 becomes "07", while 10 and above are used as they are. The
            // same rule applies to the four fields below.
            if(arrayEsercizio[i].startHour < 10)
                oraIniz = "0" + String.valueOf(arrayEsercizio[i].startHour);
            else
                oraIniz = String.valueOf(arrayEsercizio[i].startHour);

            if(arrayEsercizio[i].startMinute < 10)
                minIniz = "0" + String.valueOf(arrayEsercizio[i].startMinute);
            else
                minIniz = String.valueOf(arrayEsercizio[i].startMinute);

            if(arrayEsercizio[i].durationHours < 10)
                durataOre = "0" + String.valueOf(arrayEsercizio[i].durationHours);
            else
                durataOre = String.valueOf(arrayEsercizio[i].durationHours);

            if(arrayEsercizio[i].durationMinutes < 10)
                durataMinuti = "0" + String.valueOf(arrayEsercizio[i].durationMinutes);
            else
                durataMinuti = String.valueOf(arrayEsercizio[i].durationMinutes);

            if(arrayEsercizio[i].durationSeconds < 10)
                durataSecondi = "0" + String.valueOf(arrayEsercizio[i].durationSeconds);
            else
                durataSecondi = String.valueOf(arrayEsercizio[i].durationSeconds);


            // Leading spaces act as indentation in the row. Example: start 9:05 and duration
            // 0:02:15 give "  <date> - 09:05" and "   00:02:15".
            arrayLVDataOra[i] = "  " + data + " - " +  oraIniz + ":" + minIniz;
            arrayLVRisultato[i] = "   " + durataOre + ":" + durataMinuti + ":" + durataSecondi;

        }

        //ListView
        adapter = new ArrayAdapter<String>(this, R.layout.riga_esercizio, arrayLVDataOra) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View myView;
                // A fresh view is inflated on every call and convertView is never reused. So a
                // highlight set on the record row cannot carry over to another row, and no reset
                // of the background is needed.
                myView = getLayoutInflater().inflate(R.layout.riga_esercizio, parent, false);

                tvDataOra = myView.findViewById(R.id.dataOra);
                tvRisultato = myView.findViewById(R.id.risultato);

                tvDataOra.setText(arrayLVDataOra[position]);
                tvRisultato.setText(arrayLVRisultato[position]);

                tvDataOra.setTextColor(Color.parseColor("#000000"));
                tvRisultato.setTextColor(Color.parseColor("#000000"));

                // evidenzia la riga del record
                if (indiceRecord == position) {
                    tvDataOra.setBackgroundColor(Color.parseColor("#d8fa71"));
                    tvRisultato.setBackgroundColor(Color.parseColor("#d8fa71"));
                }

                return myView;
            }
        };
        listView = findViewById(R.id.listview);
        listView.setDividerHeight(30);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(messageClickedHandler);  //Click su singola riga
    }

    /**
     * position indexes the sorted arrayEsercizio, which matches the order of the displayed
     * strings.
     */
    private AdapterView.OnItemClickListener messageClickedHandler = new AdapterView.OnItemClickListener() { //Click su singola riga
        @Override
        public void onItemClick(AdapterView parent, View v, int position, long id) {

            idCliccato = arrayEsercizio[position].id; //ottiene id dal db
            // The id is sent as a String under "PAR1", so the receiving activity has to parse it
            // back to a number.
            intentEsercizioVisualizza.putExtra("PAR1", Long.toString(idCliccato));

            startActivity(intentEsercizioVisualizza);
        }
    };

    /**
     * Swaps all ten fields between slots a and b through a temporary Esercizio. Any field added to
     * Esercizio must also be copied here, or it would stay behind in its old slot while the other
     * fields move.
     */
    public void scambiaRighe(int a, int b) {

        Esercizio esercizio = new Esercizio();

        esercizio.id = arrayEsercizio[a].id;
        esercizio.day = arrayEsercizio[a].day;
        esercizio.month = arrayEsercizio[a].month;
        esercizio.year = arrayEsercizio[a].year;
        esercizio.startHour = arrayEsercizio[a].startHour;
        esercizio.startMinute = arrayEsercizio[a].startMinute;
        esercizio.durationHours = arrayEsercizio[a].durationHours;
        esercizio.durationMinutes = arrayEsercizio[a].durationMinutes;
        esercizio.durationSeconds = arrayEsercizio[a].durationSeconds;
        esercizio.notes = arrayEsercizio[a].notes;

        arrayEsercizio[a].id = arrayEsercizio[b].id;
        arrayEsercizio[a].day = arrayEsercizio[b].day;
        arrayEsercizio[a].month = arrayEsercizio[b].month;
        arrayEsercizio[a].year = arrayEsercizio[b].year;
        arrayEsercizio[a].startHour = arrayEsercizio[b].startHour;
        arrayEsercizio[a].startMinute= arrayEsercizio[b].startMinute;
        arrayEsercizio[a].durationHours = arrayEsercizio[b].durationHours;
        arrayEsercizio[a].durationMinutes= arrayEsercizio[b].durationMinutes;
        arrayEsercizio[a].durationSeconds = arrayEsercizio[b].durationSeconds;
        arrayEsercizio[a].notes = arrayEsercizio[b].notes;

        arrayEsercizio[b].id = esercizio.id;
        arrayEsercizio[b].day = esercizio.day;
        arrayEsercizio[b].month = esercizio.month;
        arrayEsercizio[b].year = esercizio.year;
        arrayEsercizio[b].startHour = esercizio.startHour;
        arrayEsercizio[b].startMinute = esercizio.startMinute;
        arrayEsercizio[b].durationHours = esercizio.durationHours;
        arrayEsercizio[b].durationMinutes = esercizio.durationMinutes;
        arrayEsercizio[b].durationSeconds = esercizio.durationSeconds;
        arrayEsercizio[b].notes = esercizio.notes;
    }

    /**
     * Opens MainActivity with the intent built in onCreate. The name suggests a click handler set
     * from the layout.
     */
    public void home(View view) {
        startActivity(intentMain);
    }

    /**
     * mese is 1-based and Calendar months are 0-based, so 3 becomes Calendar month 2, which is
     * March. Calendar.getInstance keeps the current time of day, but the SHORT date format prints
     * only the date, in the device locale's style.
     */
    public String dataLocale(int giorno, int mese, int anno) {

        Calendar calendar = Calendar.getInstance();
        calendar.set(anno, mese-1, giorno);
        Date date = new Date(calendar.getTimeInMillis());
        DateFormat myDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

        return myDateFormat.format(date);
    }

}//************************************ Fine programma *********************************************
