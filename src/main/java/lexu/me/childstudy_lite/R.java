package lexu.me.childstudy_lite;


public final class R {
    public static final class anim {
        public static final int move_enter_back=0x7f040000;
        public static final int move_enter_next=0x7f040001;
        public static final int move_exit_back=0x7f040002;
        public static final int move_exit_next=0x7f040003;
        public static final int slide_in_down=0x7f040004;
        public static final int slide_in_up=0x7f040005;
        public static final int slide_out_down=0x7f040006;
    }
    public static final class array {
        public static final int types_of_game=0x7f060000;
        public static final int types_of_game_summ=0x7f060001;
        public static final int types_of_help=0x7f060002;
    }
    public static final class attr {

        public static final int centered=0x7f010005;
        public static final int clipPadding=0x7f010010;

        public static final int fadeDelay=0x7f01001b;

        public static final int fadeLength=0x7f01001c;

        public static final int fades=0x7f01001a;

        public static final int footerColor=0x7f010011;

        public static final int footerIndicatorHeight=0x7f010014;

        public static final int footerIndicatorStyle=0x7f010013;

        public static final int footerIndicatorUnderlinePadding=0x7f010015;

        public static final int footerLineHeight=0x7f010012;

        public static final int footerPadding=0x7f010016;

        public static final int selectedBold=0x7f010017;

        public static final int selectedColor=0x7f010006;

        public static final int titlePadding=0x7f010018;

        public static final int topPadding=0x7f010019;

        public static final int unselectedColor=0x7f010008;

        public static final int vpiCirclePageIndicatorStyle=0x7f010000;

        public static final int vpiLinePageIndicatorStyle=0x7f010001;

        public static final int vpiTabPageIndicatorStyle=0x7f010003;

        public static final int vpiTitlePageIndicatorStyle=0x7f010002;

        public static final int vpiUnderlinePageIndicatorStyle=0x7f010004;

        public static final int fillColor=0x7f010009;

        public static final int gapWidth=0x7f01000f;

        public static final int lineWidth=0x7f01000e;

        public static final int pageColor=0x7f01000a;

        public static final int radius=0x7f01000b;

        public static final int snap=0x7f01000c;

        public static final int strokeColor=0x7f01000d;

        public static final int strokeWidth=0x7f010007;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered=0x7f0b0000;
        public static final int default_circle_indicator_snap=0x7f0b0001;
        public static final int default_line_indicator_centered=0x7f0b0002;
        public static final int default_title_indicator_selected_bold=0x7f0b0003;
        public static final int default_underline_indicator_fades=0x7f0b0004;
    }
    public static final class color {
        public static final int default_circle_indicator_fill_color=0x7f0a0008;
        public static final int default_circle_indicator_page_color=0x7f0a0009;
        public static final int default_circle_indicator_stroke_color=0x7f0a000a;
        public static final int default_line_indicator_selected_color=0x7f0a000b;
        public static final int default_line_indicator_unselected_color=0x7f0a000c;
        public static final int default_title_indicator_footer_color=0x7f0a000d;
        public static final int default_title_indicator_selected_color=0x7f0a000e;
        public static final int default_title_indicator_text_color=0x7f0a000f;
        public static final int default_underline_indicator_selected_color=0x7f0a0010;
        public static final int vpi__background_holo_dark=0x7f0a0000;
        public static final int vpi__background_holo_light=0x7f0a0001;
        public static final int vpi__bright_foreground_disabled_holo_dark=0x7f0a0004;
        public static final int vpi__bright_foreground_disabled_holo_light=0x7f0a0005;
        public static final int vpi__bright_foreground_holo_dark=0x7f0a0002;
        public static final int vpi__bright_foreground_holo_light=0x7f0a0003;
        public static final int vpi__bright_foreground_inverse_holo_dark=0x7f0a0006;
        public static final int vpi__bright_foreground_inverse_holo_light=0x7f0a0007;
        public static final int vpi__dark_theme=0x7f0a0011;
        public static final int vpi__light_theme=0x7f0a0012;
    }
    public static final class dimen {
        public static final int default_circle_indicator_radius=0x7f0d0000;
        public static final int default_circle_indicator_stroke_width=0x7f0d0001;
        public static final int default_line_indicator_gap_width=0x7f0d0003;
        public static final int default_line_indicator_line_width=0x7f0d0002;
        public static final int default_line_indicator_stroke_width=0x7f0d0004;
        public static final int default_title_indicator_clip_padding=0x7f0d0005;
        public static final int default_title_indicator_footer_indicator_height=0x7f0d0007;
        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f0d0008;
        public static final int default_title_indicator_footer_line_height=0x7f0d0006;
        public static final int default_title_indicator_footer_padding=0x7f0d0009;
        public static final int default_title_indicator_text_size=0x7f0d000a;
        public static final int default_title_indicator_title_padding=0x7f0d000b;
        public static final int default_title_indicator_top_padding=0x7f0d000c;
    }
    public static final class drawable {
        public static final int apple=0x7f020000;
        public static final int apple_menu=0x7f020001;
        public static final int armchair=0x7f020002;
        public static final int axe=0x7f020003;
        public static final int back=0x7f020004;
        public static final int back_press=0x7f020005;
        public static final int background1_1=0x7f020006;
        public static final int background1_2=0x7f020007;
        public static final int background1_3=0x7f020008;
        public static final int background1_4=0x7f020009;
        public static final int background2_3=0x7f02000a;
        public static final int background2_4=0x7f02000b;
        public static final int background3_down=0x7f02000c;
        public static final int background3_up=0x7f02000d;
        public static final int background5_1=0x7f02000e;
        public static final int background5_2=0x7f02000f;
        public static final int background5_3=0x7f020010;
        public static final int background5_4=0x7f020011;
        public static final int baklajan=0x7f020012;
        public static final int ball=0x7f020013;
        public static final int ball2=0x7f020014;
        public static final int ball3=0x7f020015;
        public static final int ball4=0x7f020016;
        public static final int ball5=0x7f020017;
        public static final int ball6=0x7f020018;
        public static final int ball7=0x7f020019;
        public static final int banana=0x7f02001a;
        public static final int base=0x7f02001b;
        public static final int base_helicopter=0x7f02001c;
        public static final int base_p=0x7f02001d;
        public static final int base_ship=0x7f02001e;
        public static final int base_ship_1=0x7f02001f;
        public static final int betonomeshalka=0x7f020020;
        public static final int bg_main=0x7f020021;
        public static final int bg_main_finds=0x7f020022;
        public static final int bg_main_for_tv_row=0x7f020023;
        public static final int bg_main_for_tv_row_up=0x7f020024;
        public static final int bg_mainold=0x7f020025;
        public static final int bg_pink=0x7f020026;
        public static final int bike=0x7f020027;
        public static final int bug=0x7f020028;
        public static final int bug_2=0x7f020029;
        public static final int bug_3=0x7f02002a;
        public static final int bus=0x7f02002b;
        public static final int but_pause=0x7f02002c;
        public static final int butterfly_1=0x7f02002d;
        public static final int butterfly_2=0x7f02002e;
        public static final int butterfly_3=0x7f02002f;
        public static final int carrot=0x7f020030;
        public static final int categorys=0x7f020031;
        public static final int chair=0x7f020032;
        public static final int chicken=0x7f020033;
        public static final int cip=0x7f020034;
        public static final int cip_left=0x7f020035;
        public static final int cow=0x7f020036;
        public static final int cup=0x7f020037;
        public static final int ej=0x7f020038;
        public static final int ej_list=0x7f020039;
        public static final int ej_right=0x7f02003a;
        public static final int figures=0x7f02003b;
        public static final int fish_1=0x7f02003c;
        public static final int fish_2=0x7f02003d;
        public static final int flashlight=0x7f02003e;
        public static final int flover1=0x7f02003f;
        public static final int flover2=0x7f020040;
        public static final int flover3=0x7f020041;
        public static final int flover4=0x7f020042;
        public static final int fox=0x7f020043;
        public static final int frog_1=0x7f020044;
        public static final int frog_2=0x7f020045;
        public static final int hedgehog=0x7f020046;
        public static final int hedgehog_math4=0x7f020047;
        public static final int helicopter_1=0x7f020048;
        public static final int helicopter_2=0x7f020049;
        public static final int helicopter_3=0x7f02004a;
        public static final int helicopter_4=0x7f02004b;
        public static final int helicopter_5=0x7f02004c;
        public static final int help=0x7f02004d;
        public static final int home=0x7f02004e;
        public static final int horse=0x7f02004f;
        public static final int horse_play=0x7f020050;
        public static final int house=0x7f020051;
        public static final int hummer=0x7f020052;
        public static final int ic_launcher=0x7f020053;
        public static final int icecream=0x7f020054;
        public static final int knife=0x7f020055;
        public static final int kuvsh_1=0x7f020056;
        public static final int kuvsh_2=0x7f020057;
        public static final int kuvsh_flower=0x7f020058;
        public static final int l1=0x7f020059;
        public static final int l2=0x7f02005a;
        public static final int l3=0x7f02005b;
        public static final int l4=0x7f02005c;
        public static final int l5=0x7f02005d;
        public static final int l6=0x7f02005e;
        public static final int l7=0x7f02005f;
        public static final int l8=0x7f020060;
        public static final int lamp=0x7f020061;
        public static final int list_selector=0x7f020062;
        public static final int logo=0x7f020063;
        public static final int luk=0x7f020064;
        public static final int music_off=0x7f020065;
        public static final int music_on=0x7f020066;
        public static final int my_gradient_help=0x7f020067;
        public static final int my_gradient_list=0x7f020068;
        public static final int my_gradient_list_selected=0x7f020069;
        public static final int my_ok=0x7f02006a;
        public static final int numbers=0x7f02006b;
        public static final int orange=0x7f02006c;
        public static final int pause=0x7f02006d;
        public static final int pause_press=0x7f02006e;
        public static final int pear=0x7f02006f;
        public static final int peramid1=0x7f020070;
        public static final int peramid1b=0x7f020071;
        public static final int peramid2=0x7f020072;
        public static final int peramid2b=0x7f020073;
        public static final int peramid3=0x7f020074;
        public static final int peramid3b=0x7f020075;
        public static final int peramid4=0x7f020076;
        public static final int peramid4b=0x7f020077;
        public static final int peramid5=0x7f020078;
        public static final int peramid5b=0x7f020079;
        public static final int peramid6=0x7f02007a;
        public static final int peramid6b=0x7f02007b;
        public static final int peramid7=0x7f02007c;
        public static final int peramid7b=0x7f02007d;
        public static final int peramid8=0x7f02007e;
        public static final int perec=0x7f02007f;
        public static final int point_1=0x7f020080;
        public static final int point_2=0x7f020081;
        public static final int point_3=0x7f020082;
        public static final int point_4=0x7f020083;
        public static final int point_5=0x7f020084;
        public static final int polukrug=0x7f020085;
        public static final int polukrug_goal=0x7f020086;
        public static final int puzzle_1_1=0x7f020087;
        public static final int puzzle_1_2=0x7f020088;
        public static final int puzzle_1_3=0x7f020089;
        public static final int puzzle_1_base=0x7f02008a;
        public static final int puzzle_2_1=0x7f02008b;
        public static final int puzzle_2_2=0x7f02008c;
        public static final int puzzle_2_3=0x7f02008d;
        public static final int puzzle_2_4=0x7f02008e;
        public static final int puzzle_2_base=0x7f02008f;
        public static final int puzzle_3_1=0x7f020090;
        public static final int puzzle_3_2=0x7f020091;
        public static final int puzzle_3_3=0x7f020092;
        public static final int puzzle_3_4=0x7f020093;
        public static final int puzzle_4_1=0x7f020094;
        public static final int puzzle_4_2=0x7f020095;
        public static final int puzzle_4_3=0x7f020096;
        public static final int puzzle_4_4=0x7f020097;
        public static final int puzzle_5_1=0x7f020098;
        public static final int puzzle_5_2=0x7f020099;
        public static final int puzzle_5_3=0x7f02009a;
        public static final int puzzle_5_4=0x7f02009b;
        public static final int puzzle_5_5=0x7f02009c;
        public static final int puzzle_6_1=0x7f02009d;
        public static final int puzzle_6_2=0x7f02009e;
        public static final int puzzle_6_3=0x7f02009f;
        public static final int puzzle_6_4=0x7f0200a0;
        public static final int puzzle_6_5=0x7f0200a1;
        public static final int puzzle_6_6=0x7f0200a2;
        public static final int puzzles=0x7f0200a3;
        public static final int pyatiugol=0x7f0200a4;
        public static final int pyatiugol_goal=0x7f0200a5;
        public static final int restart=0x7f0200a6;
        public static final int restart_press=0x7f0200a7;
        public static final int romb=0x7f0200a8;
        public static final int romb_goal=0x7f0200a9;
        public static final int roof=0x7f0200aa;
        public static final int round=0x7f0200ab;
        public static final int round_goal=0x7f0200ac;
        public static final int samosval=0x7f0200ad;
        public static final int saw=0x7f0200ae;
        public static final int scissors=0x7f0200af;
        public static final int search=0x7f0200b0;
        public static final int selected=0x7f0200b1;
        public static final int ship_1=0x7f0200b2;
        public static final int ship_2=0x7f0200b3;
        public static final int ship_3=0x7f0200b4;
        public static final int ship_4=0x7f0200b5;
        public static final int ship_5=0x7f0200b6;
        public static final int sound_off=0x7f0200b7;
        public static final int sound_on=0x7f0200b8;
        public static final int speaks=0x7f0200b9;
        public static final int spichka=0x7f0200ba;
        public static final int square=0x7f0200bb;
        public static final int square_goal=0x7f0200bc;
        public static final int succes=0x7f0200bd;
        public static final int succes_press=0x7f0200be;
        public static final int svecha=0x7f0200bf;
        public static final int sweet=0x7f0200c0;
        public static final int table=0x7f0200c1;
        public static final int target=0x7f0200c2;
        public static final int tomat=0x7f0200c3;
        public static final int toogle_but_home=0x7f0200c4;
        public static final int toogle_but_music=0x7f0200c5;
        public static final int toogle_but_music_on_off=0x7f0200c6;
        public static final int toogle_but_next=0x7f0200c7;
        public static final int toogle_but_on_off=0x7f0200c8;
        public static final int toogle_but_prev=0x7f0200c9;
        public static final int toogle_but_restart=0x7f0200ca;
        public static final int toogle_but_sounds=0x7f0200cb;
        public static final int tr=0x7f0200cc;
        public static final int treugol=0x7f0200cd;
        public static final int treugol_goal=0x7f0200ce;
        public static final int triangle=0x7f0200cf;
        public static final int triangle_goal=0x7f0200d0;
        public static final int tumba=0x7f0200d1;
        public static final int unkwnown=0x7f0200d2;
        public static final int unkwnown_press=0x7f0200d3;

        public static final int vpi__tab_indicator=0x7f0200d4;
        public static final int vpi__tab_selected_focused_holo=0x7f0200d5;
        public static final int vpi__tab_selected_holo=0x7f0200d6;
        public static final int vpi__tab_selected_pressed_holo=0x7f0200d7;
        public static final int vpi__tab_unselected_focused_holo=0x7f0200d8;
        public static final int vpi__tab_unselected_holo=0x7f0200d9;
        public static final int vpi__tab_unselected_pressed_holo=0x7f0200da;
        public static final int wall=0x7f0200db;
        public static final int window1=0x7f0200dc;
        public static final int window2=0x7f0200dd;
        public static final int zvezda=0x7f0200de;
        public static final int zvezda_goal=0x7f0200df;
    }
    public static final class id {
        public static final int ButForHelp=0x7f090052;
        public static final int But_home=0x7f090010;
        public static final int But_next=0x7f09000f;
        public static final int But_pause=0x7f090008;
        public static final int But_pause_math_1=0x7f090011;
        public static final int But_pause_math_2=0x7f090016;
        public static final int But_pause_math_3=0x7f090018;
        public static final int But_prev=0x7f09000d;
        public static final int But_restart=0x7f09000e;
        public static final int But_say=0x7f090007;
        public static final int LL_Math=0x7f09003c;
        public static final int LL_categories=0x7f09002e;
        public static final int LL_figures=0x7f090040;
        public static final int LL_findanimals=0x7f090027;
        public static final int LL_numbers_2=0x7f090017;
        public static final int LL_puzzles=0x7f090047;
        public static final int LL_sames=0x7f090035;
        public static final int ListMain=0x7f090055;
        public static final int TV_like_row1=0x7f090020;
        public static final int TV_like_row2=0x7f090022;
        public static final int TV_like_row3=0x7f090024;
        public static final int TV_like_row4=0x7f090026;
        public static final int TV_like_row5=0x7f09004e;
        public static final int TV_like_row6=0x7f090050;
        public static final int Tv_goal=0x7f090056;
        public static final int Tv_header=0x7f090006;
        public static final int Tv_header_1=0x7f090009;
        public static final int Tv_header_2=0x7f09000a;
        public static final int about_content=0x7f090005;
        public static final int adView=0x7f090053;
        public static final int but_1=0x7f090028;
        public static final int but_11_f=0x7f090042;
        public static final int but_1_c=0x7f09002f;
        public static final int but_1_f=0x7f090041;
        public static final int but_1_m=0x7f09003d;
        public static final int but_1_p=0x7f090036;
        public static final int but_1_puz=0x7f090048;
        public static final int but_2=0x7f090029;
        public static final int but_2_c=0x7f090030;
        public static final int but_2_f=0x7f090043;
        public static final int but_2_m=0x7f09003e;
        public static final int but_2_p=0x7f090037;
        public static final int but_2_puz=0x7f090049;
        public static final int but_3=0x7f09002a;
        public static final int but_3_c=0x7f090031;
        public static final int but_3_f=0x7f090044;
        public static final int but_3_m=0x7f09003f;
        public static final int but_3_p=0x7f090038;
        public static final int but_3_puz=0x7f09004a;
        public static final int but_4=0x7f09002b;
        public static final int but_4_c=0x7f090032;
        public static final int but_4_f=0x7f090045;
        public static final int but_4_p=0x7f090039;
        public static final int but_4_puz=0x7f09004b;
        public static final int but_5=0x7f09002c;
        public static final int but_5_c=0x7f090033;
        public static final int but_5_f=0x7f090046;
        public static final int but_5_p=0x7f09003a;
        public static final int but_5_puz=0x7f09004c;
        public static final int but_6=0x7f09002d;
        public static final int but_6_c=0x7f090034;
        public static final int but_6_p=0x7f09003b;
        public static final int but_6_puz=0x7f09004d;
        public static final int button1=0x7f090012;
        public static final int button2=0x7f090013;
        public static final int button3=0x7f090014;
        public static final int button4=0x7f090015;
        public static final int hScroll=0x7f09001e;
        public static final int help_content=0x7f090019;
        public static final int horizontalScrollView1=0x7f090054;
        public static final int im_cat1=0x7f09001f;
        public static final int im_cat2=0x7f090021;
        public static final int im_cat3=0x7f090023;
        public static final int im_cat4=0x7f090025;
        public static final int im_cat5=0x7f09004f;
        public static final int im_cat6=0x7f090051;
        public static final int im_view_about_1=0x7f090003;
        public static final int linearLayout1=0x7f09001c;
        public static final int none=0x7f090000;
        public static final int pager=0x7f090058;
        public static final int scrollView1=0x7f090004;
        public static final int summ=0x7f09001b;
        public static final int title=0x7f09001a;
        public static final int titles=0x7f090057;
        public static final int toggleButton_Music=0x7f09000b;
        public static final int toggleButton_Sounds=0x7f09000c;
        public static final int triangle=0x7f090001;
        public static final int underline=0x7f090002;
        public static final int vScroll=0x7f09001d;
    }
    public static final class integer {

        public static final int default_circle_indicator_orientation=0x7f0c0000;

        public static final int default_title_indicator_footer_indicator_style=0x7f0c0001;

        public static final int default_underline_indicator_fade_delay=0x7f0c0002;

        public static final int default_underline_indicator_fade_length=0x7f0c0003;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int butt_pause=0x7f030001;
        public static final int butt_pause_animals=0x7f030002;
        public static final int for_menu=0x7f030003;
        public static final int fornumbers=0x7f030004;
        public static final int fornumbers2=0x7f030005;
        public static final int fornumbers3=0x7f030006;
        public static final int help=0x7f030007;
        public static final int list_row=0x7f030008;
        public static final int main=0x7f030009;
        public static final int menu1=0x7f03000a;
        public static final int menu2=0x7f03000b;
        public static final int old_main=0x7f03000c;
        public static final int subtext=0x7f03000d;
        public static final int test=0x7f03000e;
    }
    public static final class raw {
        public static final int chicks=0x7f050000;
        public static final int chunga=0x7f050001;
        public static final int ej_chisla=0x7f050002;
        public static final int find_bugs=0x7f050003;
        public static final int find_butterfly=0x7f050004;
        public static final int find_fishes=0x7f050005;
        public static final int find_frogs=0x7f050006;
        public static final int finish=0x7f050007;
        public static final int hedgehogs=0x7f050008;
        public static final int kakoe_chislo_prop=0x7f050009;
        public static final int kelise=0x7f05000a;
        public static final int kto_chto_est=0x7f05000b;
        public static final int landmann=0x7f05000c;
        public static final int miki=0x7f05000d;
        public static final int molodc=0x7f05000e;
        public static final int naidi_animals=0x7f05000f;
        public static final int naidi_derev_predm=0x7f050010;
        public static final int naidi_frukti=0x7f050011;
        public static final int naidi_instr=0x7f050012;
        public static final int naidi_mebel=0x7f050013;
        public static final int naidi_met_predm=0x7f050014;
        public static final int naidi_ne_animals=0x7f050015;
        public static final int naidi_nesedobnoe=0x7f050016;
        public static final int naidi_okrugl_predm=0x7f050017;
        public static final int naidi_ost_predm=0x7f050018;
        public static final int naidi_ostrie_predm=0x7f050019;
        public static final int naidi_ovoshi=0x7f05001a;
        public static final int naidi_pair=0x7f05001b;
        public static final int naidi_polov_kajd_predm=0x7f05001c;
        public static final int naidi_pryam_predm=0x7f05001d;
        public static final int naidi_sedobnoe=0x7f05001e;
        public static final int naidi_sootv=0x7f05001f;
        public static final int naidi_svet_predm=0x7f050020;
        public static final int naidi_techn=0x7f050021;
        public static final int ok=0x7f050022;
        public static final int postroi_domik=0x7f050023;
        public static final int reshi_primer=0x7f050024;
        public static final int skoko_predm=0x7f050025;
        public static final int soberi_kartinku=0x7f050026;
        public static final int soberi_korabl=0x7f050027;
        public static final int soberi_pir=0x7f050028;
        public static final int soberi_snegov=0x7f050029;
        public static final int soberi_vert=0x7f05002a;
        public static final int soedni_figuri=0x7f05002b;
        public static final int sonata=0x7f05002c;
        public static final int zapomni_poryadok=0x7f05002d;
        public static final int zapomni_predmeti=0x7f05002e;
    }
    public static final class string {
        public static final int app_info=0x7f070001;
        public static final int app_name=0x7f070000;

        public static final int dial_question_upd=0x7f070048;
        public static final int info_1=0x7f070038;
        public static final int info_10=0x7f070041;
        public static final int info_11=0x7f070042;
        public static final int info_12=0x7f070043;
        public static final int info_2=0x7f070039;
        public static final int info_3=0x7f07003a;
        public static final int info_4=0x7f07003b;
        public static final int info_5=0x7f07003c;
        public static final int info_6=0x7f07003d;
        public static final int info_7=0x7f07003e;
        public static final int info_8=0x7f07003f;
        public static final int info_9=0x7f070040;
        public static final int info_Help=0x7f07004c;
        public static final int info_Info=0x7f07004b;
        public static final int info_animals=0x7f070021;

        public static final int info_bird=0x7f07000f;
        public static final int info_bugs=0x7f07000b;
        public static final int info_buterfly=0x7f07000c;
        public static final int info_chicks=0x7f070009;
        public static final int info_derevyannie=0x7f07002e;
        public static final int info_edible=0x7f070019;
        public static final int info_figures1=0x7f070031;
        public static final int info_figures2=0x7f070032;
        public static final int info_figures3=0x7f070033;
        public static final int info_figures4=0x7f070034;
        public static final int info_figures5=0x7f070035;
        public static final int info_figures6=0x7f070036;
        public static final int info_finish=0x7f070046;
        public static final int info_fishes=0x7f07000d;
        public static final int info_frogs=0x7f07000e;
        public static final int info_fruits=0x7f070017;
        public static final int info_furniture=0x7f07001d;
        public static final int info_game1=0x7f070003;
        public static final int info_game2=0x7f070004;
        public static final int info_game3=0x7f070005;
        public static final int info_game4=0x7f070006;
        public static final int info_game5=0x7f070007;
        public static final int info_hedgehog=0x7f070008;
        public static final int info_inedible=0x7f07001b;
        public static final int info_instruments=0x7f07002a;
        public static final int info_kto_chto_est=0x7f070029;
        public static final int info_left_animals=0x7f070022;
        public static final int info_left_edibles=0x7f07001a;
        public static final int info_left_fruits=0x7f070018;
        public static final int info_left_furniture=0x7f07001e;
        public static final int info_left_inedibles=0x7f07001c;
        public static final int info_left_notfurniture=0x7f070020;
        public static final int info_left_predmets=0x7f070024;
        public static final int info_left_types1=0x7f070030;
        public static final int info_left_vegetables=0x7f070016;
        public static final int info_luminous=0x7f070027;
        public static final int info_math3=0x7f070045;
        public static final int info_metalich=0x7f07002d;
        public static final int info_notfurniture=0x7f07001f;
        public static final int info_numbers1=0x7f070044;
        public static final int info_predmets=0x7f070023;
        public static final int info_press_buttons=0x7f070002;
        public static final int info_puzzle=0x7f070037;
        public static final int info_reklama=0x7f07004a;
        public static final int info_rounded=0x7f070025;
        public static final int info_sharp=0x7f070028;
        public static final int info_sootvetstvie=0x7f07002b;
        public static final int info_square=0x7f070026;
        public static final int info_tap=0x7f070047;
        public static final int info_techn=0x7f07002c;
        public static final int info_toys=0x7f07000a;
        public static final int info_types1=0x7f07002f;
        public static final int info_vegetables=0x7f070015;
        public static final int info_warning=0x7f070049;
        public static final int info_zapomni=0x7f070010;
        public static final int info_zapomni_=0x7f070011;
        public static final int info_zapomni_2=0x7f070012;
        public static final int info_zapomni_poryadok=0x7f070013;
        public static final int info_zapomni_poryadok_=0x7f070014;
    }
    public static final class style {
        public static final int MyTheme=0x7f080001;
        public static final int TextAppearance_TabPageIndicator=0x7f080005;
        public static final int Theme_PageIndicatorDefaults=0x7f080002;
        public static final int Theme_Translucent=0x7f080000;
        public static final int Widget=0x7f080003;
        public static final int Widget_TabPageIndicator=0x7f080004;
    }
    public static final class styleable {
        public static final int[] CirclePageIndicator={
            0x010100c4, 0x7f010005, 0x7f010007, 0x7f010009, 
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d
        };
        public static final int CirclePageIndicator_android_orientation=0;
        public static final int CirclePageIndicator_centered=1;
        public static final int CirclePageIndicator_fillColor=3;
        public static final int CirclePageIndicator_pageColor=4;
        public static final int CirclePageIndicator_radius=5;
        public static final int CirclePageIndicator_snap=6;
        public static final int CirclePageIndicator_strokeColor=7;
        public static final int CirclePageIndicator_strokeWidth=2;
        public static final int[] LinePageIndicator={
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 
            0x7f01000e, 0x7f01000f
        };
        public static final int LinePageIndicator_centered=0;
        public static final int LinePageIndicator_gapWidth=5;
        public static final int LinePageIndicator_lineWidth=4;
        public static final int LinePageIndicator_selectedColor=1;
        public static final int LinePageIndicator_strokeWidth=2;
        public static final int LinePageIndicator_unselectedColor=3;
        public static final int[] TitlePageIndicator={
            0x01010095, 0x01010098, 0x7f010006, 0x7f010010, 
            0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 
            0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 
            0x7f010019
        };
        public static final int TitlePageIndicator_android_textColor=1;
        public static final int TitlePageIndicator_android_textSize=0;
        public static final int TitlePageIndicator_clipPadding=3;
        public static final int TitlePageIndicator_footerColor=4;
        public static final int TitlePageIndicator_footerIndicatorHeight=7;
        public static final int TitlePageIndicator_footerIndicatorStyle=6;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding=8;
        public static final int TitlePageIndicator_footerLineHeight=5;
        public static final int TitlePageIndicator_footerPadding=9;
        public static final int TitlePageIndicator_selectedBold=10;
        public static final int TitlePageIndicator_selectedColor=2;
        public static final int TitlePageIndicator_titlePadding=11;
        public static final int TitlePageIndicator_topPadding=12;
        public static final int[] UnderlinePageIndicator={
            0x7f010006, 0x7f01001a, 0x7f01001b, 0x7f01001c
        };
        public static final int UnderlinePageIndicator_fadeDelay=2;
        public static final int UnderlinePageIndicator_fadeLength=3;
        public static final int UnderlinePageIndicator_fades=1;
        public static final int UnderlinePageIndicator_selectedColor=0;
        public static final int[] ViewPagerIndicator={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 
            0x7f010004
        };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle=0;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle=1;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle=3;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle=2;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle=4;
    }
}
