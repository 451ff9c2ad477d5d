package selratix.planktracker;

public final class R {
    private R() {}
    public static final class anim {
        public static int slide_from_left=2130772012;
        public static int slide_from_right=2130772013;
        private anim() {}
    }
    public static final class array {
        public static int anno=2130903040;
        public static int giorno=2130903041;
        public static int mese=2130903042;
        public static int minuto=2130903043;
        public static int ora=2130903044;
        private array() {}
    }
    public static final class color {
        public static int black=2131099681;
        public static int coloreBarre=2131099700;
        public static int coloreDivisorioAlto=2131099701;
        public static int coloreDivisorioBasso=2131099702;
        public static int coloreLOST=2131099703;
        public static int coloreNomiDati=2131099704;
        public static int coloreSfondo=2131099705;
        public static int coloreWON=2131099706;
        public static int purple_200=2131100430;
        public static int purple_500=2131100431;
        public static int purple_700=2131100432;
        public static int sfondoStatusBar=2131100439;
        public static int teal_200=2131100446;
        public static int teal_700=2131100447;
        public static int white=2131100450;
        private color() {}
    }
    public static final class drawable {
        public static int ic_launcher_background=2131230888;
        public static int ic_launcher_foreground=2131230889;
        public static int icona=2131230898;
        private drawable() {}
    }
    public static final class id {
        public static int about=2131296270;
        public static int adView=2131296327;
        public static int backup=2131296347;
        public static int button=2131296364;
        public static int button11=2131296365;
        public static int button14=2131296366;
        public static int button15=2131296367;
        public static int button16=2131296368;
        public static int button19=2131296369;
        public static int button2=2131296370;
        public static int button3=2131296371;
        public static int button4=2131296372;
        public static int button41=2131296373;
        public static int button5=2131296374;
        public static int button7=2131296375;
        public static int button8=2131296376;
        public static int dataOra=2131296417;
        public static int editTextTextMultiLine4=2131296452;
        public static int guideline1=2131296490;
        public static int guideline10=2131296491;
        public static int guideline11=2131296492;
        public static int guideline12=2131296493;
        public static int guideline126=2131296494;
        public static int guideline127=2131296495;
        public static int guideline128=2131296496;
        public static int guideline13=2131296497;
        public static int guideline14=2131296498;
        public static int guideline15=2131296499;
        public static int guideline16=2131296500;
        public static int guideline167=2131296501;
        public static int guideline168=2131296502;
        public static int guideline169=2131296503;
        public static int guideline17=2131296504;
        public static int guideline19=2131296505;
        public static int guideline197=2131296506;
        public static int guideline198=2131296507;
        public static int guideline199=2131296508;
        public static int guideline2=2131296509;
        public static int guideline20=2131296510;
        public static int guideline22=2131296511;
        public static int guideline227=2131296512;
        public static int guideline228=2131296513;
        public static int guideline23=2131296514;
        public static int guideline24=2131296515;
        public static int guideline25=2131296516;
        public static int guideline26=2131296517;
        public static int guideline27=2131296518;
        public static int guideline3=2131296519;
        public static int guideline34=2131296520;
        public static int guideline35=2131296521;
        public static int guideline36=2131296522;
        public static int guideline37=2131296523;
        public static int guideline38=2131296524;
        public static int guideline4=2131296525;
        public static int guideline46=2131296526;
        public static int guideline47=2131296527;
        public static int guideline48=2131296528;
        public static int guideline49=2131296529;
        public static int guideline5=2131296530;
        public static int guideline50=2131296531;
        public static int guideline51=2131296532;
        public static int guideline52=2131296533;
        public static int guideline53=2131296534;
        public static int guideline54=2131296535;
        public static int guideline55=2131296536;
        public static int guideline56=2131296537;
        public static int guideline57=2131296538;
        public static int guideline58=2131296539;
        public static int guideline59=2131296540;
        public static int guideline6=2131296541;
        public static int guideline60=2131296542;
        public static int guideline7=2131296543;
        public static int guideline8=2131296544;
        public static int guideline9=2131296545;
        public static int guideline96=2131296546;
        public static int istruzioni=2131296567;
        public static int linearLayout1=2131296581;
        public static int linearLayout2=2131296582;
        public static int linearLayout3=2131296583;
        public static int linearLayout4=2131296584;
        public static int linearLayout5=2131296585;
        public static int listview=2131296588;
        public static int risultato=2131296713;
        public static int schermo=2131296720;
        public static int scrollView1=2131296726;
        public static int scrollView2=2131296727;
        public static int scrollView3=2131296728;
        public static int scrollView4=2131296729;
        public static int scrollView5=2131296730;
        public static int scrollViewAllenamentoVisualizza=2131296731;
        public static int spinner15=2131296763;
        public static int spinner16=2131296764;
        public static int spinner17=2131296765;
        public static int spinner18=2131296766;
        public static int spinner19=2131296767;
        public static int spinner20=2131296768;
        public static int spinner21=2131296769;
        public static int spinner9=2131296770;
        public static int textView=2131296813;
        public static int textView10=2131296814;
        public static int textView105=2131296815;
        public static int textView11=2131296816;
        public static int textView12=2131296817;
        public static int textView13=2131296818;
        public static int textView14=2131296819;
        public static int textView15=2131296820;
        public static int textView16=2131296821;
        public static int textView17=2131296822;
        public static int textView18=2131296823;
        public static int textView19=2131296824;
        public static int textView2=2131296825;
        public static int textView20=2131296826;
        public static int textView21=2131296827;
        public static int textView22=2131296828;
        public static int textView23=2131296829;
        public static int textView24=2131296830;
        public static int textView25=2131296831;
        public static int textView26=2131296832;
        public static int textView27=2131296833;
        public static int textView274=2131296834;
        public static int textView275=2131296835;
        public static int textView277=2131296836;
        public static int textView278=2131296837;
        public static int textView279=2131296838;
        public static int textView28=2131296839;
        public static int textView280=2131296840;
        public static int textView282=2131296841;
        public static int textView283=2131296842;
        public static int textView284=2131296843;
        public static int textView29=2131296844;
        public static int textView3=2131296845;
        public static int textView31=2131296846;
        public static int textView33=2131296847;
        public static int textView34=2131296848;
        public static int textView35=2131296849;
        public static int textView4=2131296850;
        public static int textView43=2131296851;
        public static int textView44=2131296852;
        public static int textView48=2131296853;
        public static int textView5=2131296854;
        public static int textView51=2131296855;
        public static int textView52=2131296856;
        public static int textView53=2131296857;
        public static int textView54=2131296858;
        public static int textView55=2131296859;
        public static int textView6=2131296860;
        public static int textView62=2131296861;
        public static int textView7=2131296862;
        public static int textView8=2131296863;
        public static int textView9=2131296864;
        private id() {}
    }
    public static final class layout {
        public static int activity_esercizio_ricerca=2131492892;
        public static int activity_esercizio_visualizza=2131492893;
        public static int activity_esercizio_wodifica=2131492894;
        public static int activity_eula=2131492895;
        public static int activity_eula_about=2131492896;
        public static int activity_main=2131492897;
        public static int activity_menu_about=2131492898;
        public static int activity_menu_backup=2131492899;
        public static int activity_menu_instructions=2131492900;
        public static int riga_esercizio=2131492979;
        private layout() {}
    }
    public static final class menu {
        public static int main_menu=2131623936;
        private menu() {}
    }
    public static final class mipmap {
        public static int ic_launcher=2131689472;
        public static int ic_launcher_round=2131689473;
        private mipmap() {}
    }
    public static final class string {
        public static int BACK=2131820544;
        public static int COUNTDOWN=2131820545;
        public static int DELETE=2131820546;
        public static int DISCARD=2131820547;
        public static int EDIT=2131820548;
        public static int EULA=2131820549;
        public static int Friday=2131820550;
        public static int HISTORY=2131820551;
        public static int HOME=2131820552;
        public static int Monday=2131820553;
        public static int NEW=2131820554;
        public static int RESULTS=2131820555;
        public static int SAVE=2131820556;
        public static int START=2131820557;
        public static int STARTSESSION=2131820558;
        public static int STOP=2131820559;
        public static int Saturday=2131820560;
        public static int Sunday=2131820561;
        public static int Thursday=2131820562;
        public static int Tuesday=2131820563;
        public static int Wednesday=2131820564;
        public static int about=2131820592;
        public static int aboutText=2131820593;
        public static int accept=2131820594;
        public static int app_name=2131820596;
        public static int back=2131820598;
        public static int backup=2131820599;
        public static int backupGB=2131820600;
        public static int backupNotes=2131820601;
        public static int backupText=2131820602;
        public static int barraAbout=2131820603;
        public static int barraBackup=2131820604;
        public static int barraEULA=2131820605;
        public static int barraGestioneBackup=2131820606;
        public static int barraHowToUse=2131820607;
        public static int best=2131820608;
        public static int date=2131820645;
        public static int day=2131820646;
        public static int duration=2131820647;
        public static int emptyDB=2131820648;
        public static int endTime=2131820649;
        public static int fileNotFound=2131820658;
        public static int hour=2131820660;
        public static int hours=2131820661;
        public static int instructionsText=2131820663;
        public static int istruzioni=2131820664;
        public static int latest=2131820666;
        public static int minute=2131820705;
        public static int minutes=2131820706;
        public static int minuti=2131820707;
        public static int month=2131820708;
        public static int notes=2131820774;
        public static int ore=2131820785;
        public static int refuse=2131820791;
        public static int restoreGB=2131820792;
        public static int restoreText=2131820793;
        public static int sayStart=2131820801;
        public static int sayStop=2131820802;
        public static int seconds=2131820807;
        public static int start=2131820810;
        public static int startTime=2131820811;
        public static int stop=2131820813;
        public static int titoloRicerca=2131820814;
        public static int titoloWodifica=2131820815;
        public static int unMinuto=2131820816;
        public static int unOra=2131820817;
        public static int year=2131820819;
        private string() {}
    }
    public static final class style {
        public static int Theme_PlankTracker=2131886709;
        public static int spinnerTheme=2131887208;
        private style() {}
    }
    public static final class xml {
        public static int backup_rules=2132017152;
        public static int data_extraction_rules=2132017153;
        private xml() {}
    }
}
