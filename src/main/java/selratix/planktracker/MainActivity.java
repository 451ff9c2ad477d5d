/*
 * Times one exercise session at a time and keeps a history of sessions in a Room database.
 * onCreate reads every stored session, sorts them by date and start time through scambiaRighe, and
 * shows the longest and the most recent. It also prepares speech output, two speech recognizers,
 * user consent and ads. A session starts either when the start word is heard after voiceButton, or
 * after the spoken countdown of countdownButton; both paths end in partenza, whose timer ticks
 * update the shared ore/min/sec counters on the main thread. arresto, reached by voice or by
 * stopButton, needs partenza to have run first, because it cancels that timer, corrects the
 * counters and inserts the session.
 */
package selratix.planktracker;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

// Differenza tra AppCompatActivity e Activity: questo tipo di titolo dell'App Activity è compatibile con le versioni precedenti di Android
public class MainActivity extends AppCompatActivity {

    // Dichiarazioni
    Button bt01,bt02,bt03,bt05;
    /**
     * Found in onCreate; tv01 shows the running time, tv02 the current spoken instruction, and
     * tv31/tv33 the best and latest results under their labels tv34/tv35.
     */
    TextView tv01,tv02,tv31,tv33,tv34,tv35;
    ConstraintLayout constraintLayout;
    Timer timer;
    /**
     * Elapsed-time counters, reset in partenza, advanced by each timer tick on the main thread,
     * then reduced by one second in arresto before being saved.
     */
    int ore,min,sec;
    /**
     * Filled from string resources in onCreate. start and stop are the words searched for in
     * recognition results; partenza and arresto are the spoken start/stop announcements; the
     * others build spoken elapsed-time phrases.
     */
    String oreVoice,unOra,minuti,unMinuto,oreStr,minStr,secStr,partenza,arresto,start,stop,sayStart,sayStop;
    TextToSpeech tts;
    /**
     * Listens for the start word; it is destroyed once it has done its work, either when the start
     * word is recognised or when countdownButton runs.
     */
    SpeechRecognizer speechRecognizerStart;
    /**
     * Listens for the stop word while the stopwatch runs; destroyed by stopButton or by its own
     * final result.
     */
    SpeechRecognizer speechRecognizerStop;
    Intent intentRecognizerStart, intentRecognizerStop, intentEULA;
    /**
     * volume is the level the notification stream is set back to after listening (half its
     * maximum, set in onCreate), not the level it had before; oraInizio/minutoInizio hold the
     * session start time captured in partenza.
     */
    int volume,oraInizio,minutoInizio;
    Date date;
    long dataInMillisecondi;
    /**
     * Scratch date fields: onCreate fills them for the best/latest rows, and partenza overwrites
     * them with the session start date that arresto stores.
     */
    int giorno, mese, anno, gs;
    String data,giornoSettimana,dataString,bestResult,latestResult,durataOre,durataMinuti,durataSecondi;
    AudioManager audio;
    Handler mainHandler;
    /**
     * Handshake between a recognizer's partial and final results: a partial result sets it true
     * when the command word is heard, and onResults then acts and resets it. voiceButton and
     * countdownButton set it false before listening begins.
     */
    Boolean fine;
    /**
     * Built in onCreate and again in arresto, and closed right after each use, so no open
     * connection is held between sessions.
     */
    EsercizioDB dbEsercizio;
    /**
     * History loaded in onCreate, sorted in place into ascending date/start-time order; the last
     * element is therefore the most recent session.
     */
    Esercizio[] arrayEsercizio;
    long best;
    int indiceBest,indiceLatest;
    /**
     * Read from the "eula" key of the "verifica" preferences; 0 (also the default when the key is
     * absent) makes onCreate open EulaActivity.
     */
    int statoEULA;
    String eula = "eula";
    /**
     * One instance reused by every arresto call: its fields are overwritten and it is passed to
     * insertTask.
     */
    Esercizio esercizio = new Esercizio();
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    int numRighe;
    AdView mAdView;
    Intent intentMenuAbout,intentMenuBackup,intentMenuInstructions,intentRicerca;
    /**
     * Guard so the ads SDK is initialised at most once, even though initializeMobileAdsSdk is
     * reached from two consent paths.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    private ConsentInformation consentInformation;

    /**
     * Sets up everything the session buttons rely on: views, strings, handler, TTS, audio level
     * and both recognizers must exist before voiceButton, countdownButton or stopButton can run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);




        // Verifica permessi
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Speech recognition needs the microphone; the request is made only when the
            // permission is not already granted, and setup goes on without waiting for the answer.
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }

        // Verifica stato EULA
        intentEULA = new Intent(MainActivity.this, EulaActivity.class);
        sharedPreferences = getSharedPreferences("verifica", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Preference value 0 (or absent) means the EULA screen has not been accepted, so it is
        // opened on top of this activity while the rest of onCreate still runs.
        statoEULA = sharedPreferences.getInt(eula, 0);
        if(statoEULA == 0) {
            startActivity(intentEULA);
        }

        // Default consent parameters, with no debug settings or age flags.
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();

                consentInformation = UserMessagingPlatform.getConsentInformation(this);
                // Asynchronous: on success the consent form is shown only if required, and ads
                // start once the form step ends if consent allows; the empty error callback means
                // a failed update leaves ad start-up to the check below.
                consentInformation.requestConsentInfoUpdate(
                        this,
                        params,
                        () -> {
                            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                                    this,
                                    loadAndShowError -> {
                                        if (consentInformation.canRequestAds()) {
                                            initializeMobileAdsSdk();
                                        }
                                    });
                        },
                        requestConsentError -> {

                        });

                // Checked immediately as well, using consent stored by an earlier launch, so ads
                // can start without waiting for the update above.
                if (consentInformation.canRequestAds()) {
                    initializeMobileAdsSdk();
                }



        // Definisci componenti
        tv01 = findViewById(R.id.textView);
        tv02 = findViewById(R.id.textView2);
        tv31 = findViewById(R.id.textView31);
        tv33 = findViewById(R.id.textView33);
        tv34 = findViewById(R.id.textView34);
        tv35 = findViewById(R.id.textView35);
        bt01 = findViewById(R.id.button);
        bt02 = findViewById(R.id.button2);
        bt03 = findViewById(R.id.button3);
        bt05 = findViewById(R.id.button5);
        // The countdown and stop buttons stay hidden until a session is being prepared or running.
        bt05.setVisibility(View.INVISIBLE);
        bt03.setVisibility(View.INVISIBLE);

        constraintLayout = findViewById(R.id.schermo);

        // aggiunto per ottenere localizzazione stringhe voce
        sayStart = getResources().getString(R.string.sayStart);
        sayStop = getResources().getString(R.string.sayStop);
        unOra = getResources().getString(R.string.unOra);
        oreVoice = getResources().getString(R.string.ore);
        unMinuto = getResources().getString(R.string.unMinuto);
        minuti = getResources().getString(R.string.minuti);
        start = getResources().getString(R.string.start);
        stop = getResources().getString(R.string.stop);

        // Handler on the main looper; the countdown thread and the Timer thread post through it so
        // that views, counters and recognizers are only touched on the main thread.
        mainHandler = new Handler(getApplicationContext().getMainLooper());

        // aggiunto per pubblicità, solo se il consenso lo permette
        if (consentInformation.canRequestAds()) {
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }



        // Ottieni e visualizza data corrente con giorno della settimana
        Calendar calendar = Calendar.getInstance();
        dataInMillisecondi = calendar.getTimeInMillis();
        date = new Date (dataInMillisecondi);
        DateFormat  dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
        // DAY_OF_WEEK is mapped to a localized weekday name from resources and appended to the
        // MEDIUM-style localized date in the action bar title.
        gs = calendar.get(Calendar.DAY_OF_WEEK);
        if (gs == Calendar.SUNDAY) {giornoSettimana = getResources().getString(R.string.Sunday); }
        else if (gs == Calendar.MONDAY) {giornoSettimana = getResources().getString(R.string.Monday);}
        else if (gs == Calendar.TUESDAY) {giornoSettimana = getResources().getString(R.string.Tuesday);}
        else if (gs == Calendar.WEDNESDAY) {giornoSettimana = getResources().getString(R.string.Wednesday);}
        else if (gs == Calendar.THURSDAY) {giornoSettimana = getResources().getString(R.string.Thursday);}
        else if (gs == Calendar.FRIDAY) {giornoSettimana = getResources().getString(R.string.Friday);}
        else if (gs == Calendar.SATURDAY) {giornoSettimana = getResources().getString(R.string.Saturday);}
        dataString = dateFormat.format(date)+" - "+giornoSettimana;
        SpannableString s = new SpannableString(dataString);
        // The span covers the whole title, from index 0 to its length, so every character is drawn
        // in white.
        s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, dataString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getSupportActionBar().setTitle(s);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#4A4646")));

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // preparazione intent per i menu
        intentMenuAbout = new Intent(MainActivity.this, MenuAbout.class);
        intentMenuBackup = new Intent(MainActivity.this, MenuBackup.class);
        intentMenuInstructions = new Intent(MainActivity.this, MenuInstructions.class);

        // per ottenere stringhe voci annuncio inizio e fine allenamento localizzate
        partenza = getResources().getString(R.string.START);
        arresto = getResources().getString(R.string.STOP);

        // Istanziare e riempire table esercizio con i dati della relativa tabella database
        dbEsercizio = Room.databaseBuilder(getApplicationContext(),
                EsercizioDB.class, "training_db")
                .allowMainThreadQueries()
                .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                .build();

        // istanziare e riempire arrayEsercizio con i dati della database
        numRighe = dbEsercizio.esercizioDao().getCount();
        arrayEsercizio = new Esercizio[numRighe];
        // loadAll returns its own array, replacing the one allocated above; numRighe from getCount
        // is what the loops below use as the length.
        arrayEsercizio = dbEsercizio.esercizioDao().loadAll();
        dbEsercizio.close();

        // Ordinare righe dell'arrayEsercizio in base a campo anno
        for(int i=0; i<numRighe -1; i++) {
            for(int j=0; j<numRighe -i-1; j++) {
                if(arrayEsercizio[j].year > arrayEsercizio[j+1].year) {
                    scambiaRighe(j, j+1);
                } else if(arrayEsercizio[j].year == arrayEsercizio[j+1].year) { // Ordinare righe dell'arrayEsercizio in base a campo mese
                    if(arrayEsercizio[j].month > arrayEsercizio[j+1].month) {
                        scambiaRighe(j, j+1);
                    }else if (arrayEsercizio[j].month == arrayEsercizio[j+1].month) { // Ordinare righe dell'arrayEsercizio in base a campo giorno
                        if(arrayEsercizio[j].day > arrayEsercizio[j+1].day) {
                            scambiaRighe(j, j+1);
                        }else if(arrayEsercizio[j].day == arrayEsercizio[j+1].day) { // Ordinare righe dell'arrayEsercizio in base a campo ora
                            if(arrayEsercizio[j].startHour > arrayEsercizio[j+1].startHour) {
                                scambiaRighe(j, j+1);
                            }else if(arrayEsercizio[j].startHour == arrayEsercizio[j+1].startHour) { // Ordinare righe dell'arrayEsercizio in base a campo minuti
                                if(arrayEsercizio[j].startMinute > arrayEsercizio[j+1].startMinute) {
                                    scambiaRighe(j, j+1);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Ottenere indici delle righe relative a best e latest allenamenti
        if(numRighe > 0) {
            best = 0;
            indiceBest = 0;
            // Longest session by total seconds, e.g. 0 h 1 min 30 s gives 0 + 60 + 30 = 90. The
            // strict comparison keeps the earliest row on ties, and if every total is 0 the best
            // stays at index 0.
            for (int i = 0; i < numRighe; i++) {
                long durataTotaleSec = ((arrayEsercizio[i].durationHours * 3600) + (arrayEsercizio[i].durationMinutes * 60) + arrayEsercizio[i].durationSeconds);
                if (durataTotaleSec > best) {
                    best = durataTotaleSec;
                    indiceBest = i;
                }
            }
            // After sorting, the last row has the latest date and start time.
            indiceLatest = numRighe - 1;
            // Determinare best e latest allenamenti
            giorno = arrayEsercizio[indiceBest].day;
            mese = arrayEsercizio[indiceBest].month;
            anno = arrayEsercizio[indiceBest].year;
            data = dataLocale(giorno, mese, anno);
            // Each duration part is padded to two digits, e.g. 7 becomes "07"; values of 10 or
            // more are used unchanged.
            if (arrayEsercizio[indiceBest].durationHours < 10) {
                durataOre = "0" + String.valueOf(arrayEsercizio[indiceBest].durationHours);
            }
            else {
                durataOre = String.valueOf(arrayEsercizio[indiceBest].durationHours);
            }
            if (arrayEsercizio[indiceBest].durationMinutes < 10) {
                durataMinuti = "0" + String.valueOf(arrayEsercizio[indiceBest].durationMinutes);
            }
            else {
                durataMinuti = String.valueOf(arrayEsercizio[indiceBest].durationMinutes);
            }
            if (arrayEsercizio[indiceBest].durationSeconds < 10) {
                durataSecondi = "0" + String.valueOf(arrayEsercizio[indiceBest].durationSeconds);
            }
            else {
                durataSecondi = String.valueOf(arrayEsercizio[indiceBest].durationSeconds);
            }
            // Result shaped as HH:MM:SS followed by two spaces and the SHORT localized date in
            // parentheses.
            bestResult = durataOre + ":" + durataMinuti + ":" + durataSecondi + "  (" + data + ")";
            giorno = arrayEsercizio[indiceLatest].day;
            mese = arrayEsercizio[indiceLatest].month;
            anno = arrayEsercizio[indiceLatest].year;
            data = dataLocale(giorno, mese, anno);
            if (arrayEsercizio[indiceLatest].durationHours < 10) {
                durataOre = "0" + String.valueOf(arrayEsercizio[indiceLatest].durationHours);
            }
            else {
                durataOre = String.valueOf(arrayEsercizio[indiceLatest].durationHours);
            }
            if (arrayEsercizio[indiceLatest].durationMinutes < 10) {
                durataMinuti = "0" + String.valueOf(arrayEsercizio[indiceLatest].durationMinutes);
            }
            else {
                durataMinuti = String.valueOf(arrayEsercizio[indiceLatest].durationMinutes);
            }
            if (arrayEsercizio[indiceLatest].durationSeconds < 10) {
                durataSecondi = "0" + String.valueOf(arrayEsercizio[indiceLatest].durationSeconds);
            }
            else {
                durataSecondi = String.valueOf(arrayEsercizio[indiceLatest].durationSeconds);
            }
            latestResult = durataOre + ":" + durataMinuti + ":" + durataSecondi + "  (" + data + ")";
        }
        else {
            bestResult = "-";
            latestResult = "-";
        }
        tv34.setText("  "+getResources().getString(R.string.best));
        tv31.setText(bestResult);
        tv35.setText("  "+getResources().getString(R.string.latest));
        tv33.setText(latestResult);

        // Sintesi vocale per gli annunci del cronometro
        tts = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    tts.setLanguage(getResources().getConfiguration().getLocales().get(0));
                }
            }
        });

        // Volume delle notifiche da ripristinare: metà del massimo
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        // Integer division, e.g. a maximum of 7 gives 3.
        volume = maxVolume /2;

        // creo la cartella dove verrano messi i dati nel caso di ripristino database
        File restoreDB = new File(getApplicationContext().getExternalFilesDir(null).getAbsolutePath()+"/restoreDB");
        restoreDB.mkdirs();

        // preparo intent per la ricerca
        intentRicerca = new Intent(MainActivity.this, EsercizioRicerca.class);

        // Preparare Intent per ascoltare il comando di partenza
        intentRecognizerStart = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Partial results are requested because the command words are detected in
        // onPartialResults; up to 5 hypotheses, free-form model, and minimum length and silence of
        // 100000 ms are asked of the recognizer.
        intentRecognizerStart.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        intentRecognizerStart.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        intentRecognizerStart.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intentRecognizerStart.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS,100000);
        intentRecognizerStart.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS,100000);

        // Preparare Intent per ascoltare "stop" (mentre il cronometro è attivo)
        intentRecognizerStop = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intentRecognizerStop.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        intentRecognizerStop.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        intentRecognizerStop.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intentRecognizerStop.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS,100000);
        intentRecognizerStop.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS,100000);

        // creo speechRecognizerStart per abilitare l'applicazione ad azionare il cronometro senza toccare lo schermo
        speechRecognizerStart = SpeechRecognizer.createSpeechRecognizer(MainActivity.this);
        // Runs as a loop: every error or non-command result restarts listening, so the app keeps
        // waiting for the start word until it is heard or countdownButton destroys this
        // recognizer.
        speechRecognizerStart.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {}

            @Override
            public void onBeginningOfSpeech() {}

            @Override
            public void onRmsChanged(float rmsdB) {}

            @Override
            public void onBufferReceived(byte[] buffer) {}

            @Override
            public void onEndOfSpeech() {}

            @Override
            public void onError(int error) {
                // Any error, including a timeout with no speech, restarts listening with the same
                // intent.
                speechRecognizerStart.startListening(intentRecognizerStart);}

            @Override
            public void onResults(Bundle results) {
                // fine true means a partial result contained the start word; the start recognizer
                // is destroyed before the stop recognizer begins, so only one listens while the
                // stopwatch runs.
                if (fine) {
                    fine = false;
                    speechRecognizerStart.destroy();
                    speechRecognizerStop.startListening(intentRecognizerStop);
                    partenza();
                } else {speechRecognizerStart.startListening(intentRecognizerStart);
                }
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                // Only the first hypothesis is checked, and contains matches the word anywhere in
                // it, even inside a longer phrase. stopListening then makes the recognizer deliver
                // the final onResults.
                ArrayList<String> matches = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (!matches.isEmpty()) {
                    if(matches.get(0).contains(start)) {
                        fine = true;
                        speechRecognizerStart.stopListening();
                    }
                }
            }

            @Override
            public void onEvent(int eventType, Bundle params) {}

            @Override
            public void onSegmentResults(@NonNull Bundle segmentResults) {}
        });

        // creo speechRecognizerStop per abilitare l'applicazione ad arrestare il cronometro senza toccare lo schermo
        speechRecognizerStop = SpeechRecognizer.createSpeechRecognizer(MainActivity.this);
        // Mirrors the start listener: keeps restarting until the stop word is heard, then restores
        // screen and volume and stops the stopwatch.
        speechRecognizerStop.setRecognitionListener(new RecognitionListener() {
            @Override
            public void onReadyForSpeech(Bundle params) {}

            @Override
            public void onBeginningOfSpeech() {}

            @Override
            public void onRmsChanged(float rmsdB) {}

            @Override
            public void onBufferReceived(byte[] buffer) {}

            @Override
            public void onEndOfSpeech() {}

            @Override
            public void onError(int error) {
                speechRecognizerStop.startListening(intentRecognizerStop);}

            @Override
            public void onResults(Bundle results) {
                // fine still false means the stop word was not heard, so listening restarts and
                // the stopwatch keeps running.
                if (!fine) {
                    speechRecognizerStop.startListening(intentRecognizerStop);
                } else {
                    fine = false;
                    // Same clean-up as stopButton: the screen may turn off again and notifications
                    // return to half volume before arresto saves the session.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, volume, 0);
                    speechRecognizerStop.destroy();
                    arresto();
                }
            }
            @Override
            public void onPartialResults(Bundle partialResults) {
                ArrayList<String> matches = partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                if (!matches.isEmpty()) {
                    // Matching works as in the start listener: substring of the first hypothesis
                    // only, followed by stopListening to force the final result.
                    if(matches.get(0).contains(stop)) {
                        fine = true;
                        speechRecognizerStop.stopListening();
                    }
                }

            }
            @Override
            public void onEvent(int eventType, Bundle params) {}

            @Override
            public void onSegmentResults(@NonNull Bundle segmentResults) {}
        });

    }

    // Azionare SpeechRecognizer in attesa del comando vocale di partenza
    public void voiceButton(View view){
        // Preparare schermo
        fine = false;
        // Switches to a black, minimal session screen: the two entry buttons and the best/latest
        // rows are hidden and the countdown button is shown instead.
        constraintLayout.setBackgroundColor(Color.parseColor("#000000"));
        bt01.setVisibility(View.INVISIBLE);
        bt02.setVisibility(View.INVISIBLE);
        bt03.setVisibility(View.VISIBLE);
        tv31.setVisibility(View.INVISIBLE);
        tv33.setVisibility(View.INVISIBLE);
        tv34.setVisibility(View.INVISIBLE);
        tv35.setVisibility(View.INVISIBLE);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        tv02.setText(sayStart);

        // Azionare SpeechRecognizer con schermo sempre acceso e notifiche silenziate
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Notifications are muted while the recognizer listens; they are restored to volume, half
        // the maximum, when the session stops.
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 0, 0);
        speechRecognizerStart.startListening(intentRecognizerStart);
    }

    /**
     * Alternative start: drops voice start, speaks a five-second countdown on a background thread,
     * then starts the stopwatch and stop-word listening on the main thread.
     */
    public void countdownButton(View view) {
        bt03.setVisibility(View.INVISIBLE);
        // Destroying the start recognizer first keeps a late start word from calling partenza a
        // second time.
        speechRecognizerStart.destroy();

        // countdown voce, su un thread a parte per non bloccare lo schermo
        new Thread(() -> {
            try {
                // These sleeps run on the countdown's own thread, one second between spoken
                // numbers, about 5.1 s in total.
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // QUEUE_FLUSH cuts off anything still being spoken, so each number replaces the
            // previous one.
            tts.speak("5", TextToSpeech.QUEUE_FLUSH, null,  null);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tts.speak("4", TextToSpeech.QUEUE_FLUSH, null,  null);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tts.speak("3", TextToSpeech.QUEUE_FLUSH, null,  null);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tts.speak("2", TextToSpeech.QUEUE_FLUSH, null,  null);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tts.speak("1", TextToSpeech.QUEUE_FLUSH, null,  null);
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Thread.sleep(100);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cronometro e ascolto dello stop partono sul thread principale, se l'attività esiste ancora
            mainHandler.post(() -> {
                // onDestroy destroys both recognizers, so after the activity is gone the posted
                // start is skipped; fine is reset so the stop recognizer waits for a new stop
                // word.
                if (!isDestroyed()) {
                    fine = false;
                    speechRecognizerStop.startListening(intentRecognizerStop);
                    partenza();
                }
            });
        }).start();

    }

    // Arresto manuale del cronometro
    public void stopButton(View view){

        //Fermare SpeechRecognizer
        fine = true;
        // fine is set before the recognizer is destroyed, then screen, volume and stopwatch are
        // handled exactly as in the voice-stop path.
        speechRecognizerStop.destroy();

        // Consentire lo spegnimento dello schermo
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Ripristinare volume
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, volume, 0);

        // Arrestare cronometro
        arresto();
    }

    // Parte il cronometro
    public void partenza() {

        // Mostrare pulsante stop
        bt05.setVisibility(View.VISIBLE);

        // Memorizzare dati inizio esercizio
        Calendar calendarInizio = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so March gives 2 and is stored as 3; dataLocale subtracts
        // the 1 again when formatting.
        anno = calendarInizio.get(Calendar.YEAR);
        mese = calendarInizio.get(Calendar.MONTH) + 1;
        giorno = calendarInizio.get(Calendar.DAY_OF_MONTH);
        oraInizio = calendarInizio.get(Calendar.HOUR_OF_DAY);
        minutoInizio = calendarInizio.get(Calendar.MINUTE);

        // Resettare cronometro
        ore = 0;
        min = 0;
        sec = 0;

        // Annuncio vocale di partenza
        tts.speak(partenza, TextToSpeech.QUEUE_FLUSH, null,  null);

        // Mostrare istruzione per lo stop
        tv02.setText(sayStop);

        timer = new Timer();
        // A delay of 0 makes the first run happen immediately, so the display starts at 00:00:01.
        // That extra second is subtracted in arresto(). run() executes on the Timer's own thread and
        // hands each tick to the main thread, where the counters and the display are used.
        timer.schedule(new TimerTask(){
            @Override
            public void run() {
                mainHandler.post(() -> {
                    // Determinare fase
                    sec++;
                    // Seconds 15, 30 and 45 are spoken inside every minute.
                    if(sec == 15 || sec == 30 || sec == 45 ){
                        tts.speak(String.valueOf(sec), TextToSpeech.QUEUE_FLUSH, null,  null);
                    }
                    // Carries 60 seconds into a minute and 60 minutes into an hour, so sec stays
                    // in 0..59 and min in 0..59.
                    if(sec == 60){
                        min++; sec = 0;
                        if (min == 60) {
                            ore++; min = 0;
                        }
                    }
                    // Spoken only at whole minutes: e.g. 1:00:00 says unOra, 2:05:00 says
                    // "2"+oreVoice+"5"+minuti, 0:03:00 says "3"+minuti; the parts are joined with
                    // no separator added here.
                    if(sec == 0 && min == 0 && ore > 0){
                        if (ore == 1) {
                            tts.speak(unOra, TextToSpeech.QUEUE_FLUSH, null, null);
                        } else {
                            tts.speak(String.valueOf(ore)+oreVoice, TextToSpeech.QUEUE_FLUSH, null,  null);
                        }
                    } else if (sec == 0 && min > 0 && ore > 0) {
                        if (ore == 1) {
                            tts.speak(unOra + String.valueOf(min) + minuti, TextToSpeech.QUEUE_FLUSH, null,  null);
                        } else {
                            tts.speak(String.valueOf(ore)+oreVoice + String.valueOf(min) + minuti, TextToSpeech.QUEUE_FLUSH, null,  null);
                        }
                    } else if (sec == 0 && min > 0 && ore == 0) {
                        if (min == 1) {
                            tts.speak(unMinuto, TextToSpeech.QUEUE_FLUSH, null,  null);
                        } else {
                            tts.speak(String.valueOf(min)+minuti, TextToSpeech.QUEUE_FLUSH, null,  null);
                        }
                    }
                    // Two-digit padding as in onCreate, so 9 minutes shows as "09".
                    if (ore < 10){
                        oreStr = "0"+String.valueOf(ore);
                    } else {oreStr = String.valueOf(ore);}
                    if (min < 10){
                        minStr = "0"+String.valueOf(min);
                    } else {minStr = String.valueOf(min);}
                    if (sec < 10){
                        secStr = "0"+String.valueOf(sec);
                    } else {secStr = String.valueOf(sec);}
                    tv01.setText(oreStr+":"+minStr+":"+secStr);
                });
            }
        },0,1000);
    }

    //Arresto del cronometro - Persistenza dei dati
    public void arresto(){

        // Arrestare cronometro e scartare un battito già passato al thread principale
        timer.cancel();
        // A null token removes every pending runnable on this handler, including a tick already
        // posted but not yet run, so the counters cannot move after this point.
        mainHandler.removeCallbacksAndMessages(null);

        // Annuncio di stop
        tts.speak(arresto, TextToSpeech.QUEUE_FLUSH, null,  null);

        // Cancellare le operazioni correlate a FlAG_KEEP_SCREEN_ON
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Nascondere pulsante del countdown
        bt03.setVisibility(View.INVISIBLE);

        // Cancellare testo
        tv02.setText("");

        // Riportare cronometro ai valori reali
        if (sec == 0) {
            // Subtracts the extra second added by the immediate first tick, borrowing across
            // units: 00:01:00 becomes 00:00:59 and 01:00:00 becomes 00:59:59.
            sec = 59;
            if (min == 0) { min = 59; ore--;}
            else {min--;}
        } else {sec--;}
        if (ore < 10) {oreStr = "0" + String.valueOf(ore);} else {oreStr = String.valueOf(ore);}
        if (min < 10) {minStr = "0" + String.valueOf(min);} else {minStr = String.valueOf(min);}
        if (sec < 10) {secStr = "0" + String.valueOf(sec);} else {secStr = String.valueOf(sec);}
        tv01.setText(oreStr+":"+minStr+":"+secStr);

        // Pareggiare campi istanza esercizio e inserirli in database
        esercizio.day = giorno;
        esercizio.month = mese;
        esercizio.year = anno;
        esercizio.startHour = oraInizio;
        esercizio.startMinute = minutoInizio;
        esercizio.durationHours = ore;
        esercizio.durationMinutes = min;
        esercizio.durationSeconds = sec;
        bt02.setVisibility(View.VISIBLE);

        //Nascondere pulsante stop
        bt05.setVisibility(View.INVISIBLE);

        // Introdurre i dati nel database
        dbEsercizio = Room.databaseBuilder(getApplicationContext(),
                EsercizioDB.class, "training_db")
                .allowMainThreadQueries()
                .setJournalMode(RoomDatabase.JournalMode.TRUNCATE)
                .build();
        dbEsercizio.esercizioDao().insertTask(esercizio);
        dbEsercizio.close();


    }

    // Ricerca
    public void ricerca(View view){
        // Opens EsercizioRicerca.
        startActivity(intentRicerca);
    }

    /**
     * getAndSet returns the previous value, so only the first caller reaches MobileAds.initialize;
     * later calls return at once.
     */
    private void initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(this);
    }

    // Metodi per gestire i menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }
    /**
     * Each of the three menu ids opens its prepared activity and consumes the event; any other
     * item is passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.istruzioni) {
            startActivity(intentMenuInstructions);
            return true;
        }else if (id == R.id.backup) {
            startActivity(intentMenuBackup);
            return true;
        }else if (id == R.id.about) {
            startActivity(intentMenuAbout);
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    // Riprendere l'ascolto del comando di stop al ritorno nell'attività, se il cronometro è in corso
    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes stop-command listening when the activity comes back into view while the stop
        // button, and so the stopwatch, is shown.
        if (bt05.getVisibility() == View.VISIBLE) {
            speechRecognizerStop.startListening(intentRecognizerStop);
        }
    }

    // Fermare cronometro, sintesi vocale e riconoscimento quando l'attività viene chiusa
    @Override
    protected void onDestroy() {
        // timer is null if no session was ever started. Timer and pending posts are cleared before
        // TTS shutdown, so no queued tick speaks through a shut-down engine.
        if (timer != null) {
            timer.cancel();
        }
        mainHandler.removeCallbacksAndMessages(null);
        tts.shutdown();
        speechRecognizerStart.destroy();
        speechRecognizerStop.destroy();
        super.onDestroy();
    }

    // Scambia i contenuti di due righe dell'arrayEsercizio
    public void scambiaRighe(int rigaUno, int rigaDue){
        // Swaps the two rows by copying all ten fields through a temporary object rather than
        // swapping references; any Esercizio field not listed here would stay in its original
        // slot.
        Esercizio scambioEs = new Esercizio();
        scambioEs.id = arrayEsercizio[rigaUno].id;
        scambioEs.day = arrayEsercizio[rigaUno].day;
        scambioEs.month = arrayEsercizio[rigaUno].month;
        scambioEs.year = arrayEsercizio[rigaUno].year;
        scambioEs.startHour = arrayEsercizio[rigaUno].startHour;
        scambioEs.startMinute = arrayEsercizio[rigaUno].startMinute;
        scambioEs.durationHours = arrayEsercizio[rigaUno].durationHours;
        scambioEs.durationMinutes = arrayEsercizio[rigaUno].durationMinutes;
        scambioEs.durationSeconds = arrayEsercizio[rigaUno].durationSeconds;
        scambioEs.notes = arrayEsercizio[rigaUno].notes;

        arrayEsercizio[rigaUno].id = arrayEsercizio[rigaDue].id;
        arrayEsercizio[rigaUno].day = arrayEsercizio[rigaDue].day;
        arrayEsercizio[rigaUno].month = arrayEsercizio[rigaDue].month;
        arrayEsercizio[rigaUno].year = arrayEsercizio[rigaDue].year;
        arrayEsercizio[rigaUno].startHour = arrayEsercizio[rigaDue].startHour;
        arrayEsercizio[rigaUno].startMinute = arrayEsercizio[rigaDue].startMinute;
        arrayEsercizio[rigaUno].durationHours = arrayEsercizio[rigaDue].durationHours;
        arrayEsercizio[rigaUno].durationMinutes = arrayEsercizio[rigaDue].durationMinutes;
        arrayEsercizio[rigaUno].durationSeconds = arrayEsercizio[rigaDue].durationSeconds;
        arrayEsercizio[rigaUno].notes = arrayEsercizio[rigaDue].notes;

        arrayEsercizio[rigaDue].id = scambioEs.id;
        arrayEsercizio[rigaDue].day = scambioEs.day;
        arrayEsercizio[rigaDue].month = scambioEs.month;
        arrayEsercizio[rigaDue].year = scambioEs.year;
        arrayEsercizio[rigaDue].startHour = scambioEs.startHour;
        arrayEsercizio[rigaDue].startMinute = scambioEs.startMinute;
        arrayEsercizio[rigaDue].durationHours = scambioEs.durationHours;
        arrayEsercizio[rigaDue].durationMinutes = scambioEs.durationMinutes;
        arrayEsercizio[rigaDue].durationSeconds = scambioEs.durationSeconds;
        arrayEsercizio[rigaDue].notes = scambioEs.notes;

    }
    // Genera la data corretta per la localizzazione
    public String dataLocale(int giornoDaConvertire, int meseDaConvertire, int annoDaConvertire) {
        // Expects a 1-based month and converts it to Calendar's zero-based one, e.g. month 3
        // becomes index 2. The time of day stays at the current time, and only the date is shown,
        // in the locale's SHORT format.
        Calendar calendarDaConvertire = Calendar.getInstance();
        calendarDaConvertire.set(annoDaConvertire, meseDaConvertire -1, giornoDaConvertire);
        Date dataDaConvertire = new Date(calendarDaConvertire.getTimeInMillis());
        DateFormat dateFormatC = DateFormat.getDateInstance(DateFormat.SHORT);
        return dateFormatC.format(dataDaConvertire);
    }

}
