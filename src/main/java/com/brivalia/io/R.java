package com.brivalia.io;

public final class R {
    private R() {}
    public static final class color {
        private color() {}
        public static int background = 2131034141;
        public static int bg = 2131034146;
        public static int black = 2131034147;
        public static int blue = 2131034148;
        public static int colorAccent = 2131034167;
        public static int colorPrimary = 2131034168;
        public static int colorPrimaryDark = 2131034169;
        public static int green = 2131034227;
        public static int ic_launcher_background = 2131034230;
        public static int icon = 2131034231;
        public static int red = 2131034867;
        public static int text = 2131034880;
        public static int white = 2131034883;
        public static int yellow = 2131034884;
    }
    public static final class drawable {
        private drawable() {}
        public static int amazon_pay = 2131165304;
        public static int background_image = 2131165307;
        public static int bank = 2131165308;
        public static int border = 2131165309;
        public static int btn_gradient_colour = 2131165314;
        public static int cashup_logo = 2131165319;
        public static int flash = 2131165344;
        public static int gpay = 2131165347;
        public static int gradient_background = 2131165348;
        public static int ic_check = 2131165356;
        public static int ic_coins = 2131165359;
        public static int ic_contact = 2131165360;
        public static int ic_exit = 2131165361;
        public static int ic_gift_money = 2131165362;
        public static int ic_home = 2131165363;
        public static int ic_launcher_background = 2131165365;
        public static int ic_launcher_foreground = 2131165366;
        public static int ic_menu = 2131165370;
        public static int ic_notification = 2131165375;
        public static int ic_person = 2131165377;
        public static int ic_phone = 2131165378;
        public static int ic_privacy = 2131165379;
        public static int ic_terms = 2131165381;
        public static int ic_withdraw = 2131165382;
        public static int newborder = 2131165443;
        public static int newbordergif = 2131165444;
        public static int panda = 2131165458;
        public static int paytm = 2131165459;
        public static int phone_pe = 2131165460;
        public static int popup_background = 2131165461;
        public static int refer = 2131165462;
        public static int round_button_background = 2131165463;
        public static int rounded_background = 2131165464;
        public static int rounded_border = 2131165465;
        public static int rounded_bottom_corner = 2131165466;
        public static int shadow = 2131165467;
        public static int sound = 2131165468;
        public static int spin_wheel = 2131165469;
        public static int spinning_wheel_background = 2131165470;
        public static int spinwheelsss = 2131165471;
        public static int stroke = 2131165472;
        public static int target = 2131165473;
        public static int upi = 2131165477;
        public static int video = 2131165478;
        public static int you_win_image = 2131165479;
    }
    public static final class font {
        private font() {}
        public static int lobster = 2131230720;
        public static int montserrat_regular = 2131230721;
        public static int montserrat_regulars = 2131230722;
    }
    public static final class id {
        private id() {}
        public static int addcoins = 2131296328;
        public static int addmoney = 2131296329;
        public static int am_sumit_btn = 2131296337;
        public static int amazonpay_btn = 2131296338;
        public static int amount_Page = 2131296339;
        public static int appTitle = 2131296344;
        public static int app_name = 2131296345;
        public static int balance_txt = 2131296353;
        public static int bankEditText1 = 2131296354;
        public static int bankEditText2 = 2131296355;
        public static int bankEditText3 = 2131296356;
        public static int bankLayout = 2131296357;
        public static int bankRadio = 2131296358;
        public static int btnClosePopup = 2131296375;
        public static int btnSpin = 2131296376;
        public static int btn_login = 2131296377;
        public static int cardView = 2131296383;
        public static int cardView100 = 2131296384;
        public static int cardView150 = 2131296385;
        public static int cardView200 = 2131296386;
        public static int cardView250 = 2131296387;
        public static int cardView60 = 2131296388;
        public static int card_withdraw = 2131296389;
        public static int drawer_layout = 2131296454;
        public static int ed_Amount_Txt = 2131296460;
        public static int edit_Deposits = 2131296462;
        public static int et_name = 2131296472;
        public static int et_number = 2131296473;
        public static int exit = 2131296474;
        public static int gifBackground = 2131296497;
        public static int gpay_btn = 2131296500;
        public static int home = 2131296509;
        public static int ig_border = 2131296517;
        public static int imageView = 2131296521;
        public static int imgGiftIcon = 2131296522;
        public static int img_qr = 2131296523;
        public static int item_deposit = 2131296531;
        public static int item_withdraw = 2131296533;
        public static int ivTarget = 2131296534;
        public static int ivWheel = 2131296535;
        public static int loading_text = 2131296549;
        public static int main = 2131296551;
        public static int main_layout = 2131296552;
        public static int more_spin = 2131296588;
        public static int name = 2131296614;
        public static int nav_view = 2131296615;
        public static int number = 2131296634;
        public static int openNav = 2131296638;
        public static int paaytm_btn = 2131296661;
        public static int paytmEditText = 2131296671;
        public static int paytmRadio = 2131296672;
        public static int phonepe_btn = 2131296675;
        public static int privacy = 2131296680;
        public static int progress = 2131296681;
        public static int progressBar = 2131296682;
        public static int progress_bar = 2131296683;
        public static int radioGroup = 2131296687;
        public static int radioGroupPayment = 2131296688;
        public static int refer = 2131296691;
        public static int scrollingtext = 2131296710;
        public static int spin_more_button = 2131296741;
        public static int spinsystem = 2131296742;
        public static int splash_logo = 2131296743;
        public static int sucessText = 2131296765;
        public static int sucess_layout = 2131296766;
        public static int terms = 2131296782;
        public static int testtxt = 2131296783;
        public static int textDepositsSymbol = 2131296786;
        public static int textView100 = 2131296792;
        public static int textView150 = 2131296793;
        public static int textView200 = 2131296794;
        public static int textView250 = 2131296795;
        public static int textView60 = 2131296796;
        public static int textWalletBalance = 2131296797;
        public static int toolbar = 2131296812;
        public static int tvSubtitle = 2131296824;
        public static int tvTitle = 2131296825;
        public static int tv_Deposits = 2131296826;
        public static int tv_panda = 2131296827;
        public static int tv_win_amount = 2131296828;
        public static int upiEditText = 2131296833;
        public static int upiRadio = 2131296834;
        public static int upi_page = 2131296835;
        public static int walletsummary = 2131296846;
        public static int webview = 2131296847;
        public static int whatsapp = 2131296849;
        public static int winningSymbol = 2131296851;
        public static int winning_balance = 2131296852;
        public static int with_button = 2131296854;
        public static int withdraw = 2131296856;
        public static int withdraw_amaount = 2131296857;
    }
    public static final class layout {
        private layout() {}
        public static int activity_login = 2131492892;
        public static int activity_main = 2131492893;
        public static int activity_main_drawer = 2131492894;
        public static int activity_payment = 2131492895;
        public static int activity_payment_getway = 2131492896;
        public static int activity_splash_activty = 2131492897;
        public static int activity_webview = 2131492898;
        public static int congrats_popup = 2131492901;
        public static int dialog_gift_popup = 2131492918;
        public static int dialog_payment_options = 2131492919;
        public static int item_deposit = 2131492922;
        public static int item_wallet = 2131492923;
        public static int item_withdraw = 2131492924;
        public static int nav_header = 2131492976;
        public static int wheel_spin = 2131492997;
    }
    public static final class menu {
        private menu() {}
        public static int drawer_menu = 2131623936;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_foreground = 2131689473;
        public static int ic_launcher_round = 2131689474;
    }
    public static final class raw {
        private raw() {}
        public static int congratulations = 2131820544;
        public static int spinner = 2131820547;
    }
    public static final class string {
        private string() {}
        public static int app_name = 2131886108;
        public static int gcm_defaultSenderId = 2131886155;
        public static int google_api_key = 2131886156;
        public static int google_app_id = 2131886157;
        public static int google_crash_reporting_api_key = 2131886158;
        public static int google_storage_bucket = 2131886159;
        public static int project_id = 2131886277;
    }
    public static final class style {
        private style() {}
        public static int App_TextInputLayout = 2131951627;
        public static int App_TextInputLayout_HintText = 2131951628;
        public static int Base_Theme_VishnuEarn = 2131951738;
        public static int CircleImageView = 2131951909;
        public static int Theme_VishnuEarn = 2131952250;
    }
    public static final class xml {
        private xml() {}
        public static int autofill_service = 2132082688;
        public static int backup_rules = 2132082689;
        public static int data_extraction_rules = 2132082690;
        public static int network_security_config = 2132082692;
    }
}
