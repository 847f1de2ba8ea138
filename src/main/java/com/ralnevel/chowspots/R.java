package com.ralnevel.chowspots;

public final class R {

    public static final class array {
        public static final int moduleimages=0x7f070000;
        public static final int modulenames=0x7f070001;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int keywords=0x7f010003;
        public static final int primaryTextColor=0x7f010001;
        public static final int refreshInterval=0x7f010004;
        public static final int secondaryTextColor=0x7f010002;
    }
    public static final class color {
        public static final int LightBlack=0x7f050002;
        public static final int Red=0x7f050003;
        public static final int White=0x7f050001;
        public static final int black=0x7f050000;
    }
    public static final class dimen {
        public static final int padding_imgs_bottom=0x7f060001;
        public static final int padding_imgs_left=0x7f060002;
        public static final int padding_imgs_right=0x7f060003;
        public static final int padding_imgs_top=0x7f060000;
    }
    public static final class drawable {
        public static final int additionalcomment=0x7f020000;
        public static final int addressicon=0x7f020001;
        public static final int background=0x7f020002;
        public static final int bestthing=0x7f020003;
        public static final int bestthingeverate=0x7f020004;
        public static final int bestthingiever=0x7f020005;
        public static final int bestthingoff=0x7f020006;
        public static final int bestthingon=0x7f020007;
        public static final int bizarrefoods=0x7f020008;
        public static final int bizarrefoodsoff=0x7f020009;
        public static final int bizarrfood=0x7f02000a;
        public static final int bottombar=0x7f02000b;
        public static final int cableselector=0x7f02000c;
        public static final int chowspotlogo=0x7f02000d;
        public static final int dest=0x7f02000e;
        public static final int details=0x7f02000f;
        public static final int dinersdriveinsanddives=0x7f020010;
        public static final int dinnersoff=0x7f020011;
        public static final int dinnerson=0x7f020012;
        public static final int dividerline=0x7f020013;
        public static final int dot=0x7f020014;
        public static final int driveins=0x7f020015;
        public static final int famouschefs=0x7f020016;
        public static final int foodwars=0x7f020017;
        public static final int ic_contact_picture=0x7f020018;
        public static final int icon=0x7f020019;
        public static final int manvfood=0x7f02001a;
        public static final int mapstopbar=0x7f02001b;
        public static final int offbutton=0x7f02001c;
        public static final int onbutton=0x7f02001d;
        public static final int pic=0x7f02001e;
        public static final int placemark=0x7f02001f;
        public static final int popuparrow=0x7f020020;
        public static final int popupnew=0x7f020021;
        public static final int readersubmittedfoodmap=0x7f020022;
        public static final int splashscreen=0x7f020023;
        public static final int start=0x7f020024;
        public static final int submitafoodtoourfoodmap=0x7f020025;
        public static final int submitbtn=0x7f020026;
        public static final int submitbtnon=0x7f020027;
        public static final int submitselector=0x7f020028;
        public static final int topbar=0x7f020029;
        public static final int topbarhorizontal=0x7f02002a;
        public static final int transparent=0x7f02002b;
        public static final int visitourwebsite=0x7f02002c;
        public static final int whitefield=0x7f02002d;
    }
    public static final class id {
        public static final int Adv=0x7f080005;
        public static final int GridView01=0x7f080009;
        public static final int Header=0x7f080008;
        public static final int ImageView01=0x7f080020;
        public static final int LinearLayout01=0x7f08001a;
        public static final int LinearLayout02=0x7f08001b;
        public static final int MapImage=0x7f080002;
        public static final int MapTitle=0x7f080003;
        public static final int RelativeLayout01=0x7f080004;
        public static final int ScrollView01=0x7f08001d;
        public static final int TextView01=0x7f08001c;
        public static final int TextView02=0x7f08001e;
        public static final int TextView03=0x7f08001f;
        public static final int addLink=0x7f080022;
        public static final int adview=0x7f080007;
        public static final int btnBrowes=0x7f080016;
        public static final int btnSubmit=0x7f080019;
        public static final int etAddtitionalComment=0x7f080018;
        public static final int etDishName=0x7f080012;
        public static final int etDishPlase=0x7f080013;
        public static final int etEmail=0x7f080011;
        public static final int etName=0x7f080010;
        public static final int etRestaurantLocation=0x7f080014;
        public static final int etRestaurantState=0x7f080015;
        public static final int foodimg=0x7f080017;
        public static final int imageline=0x7f08000e;
        public static final int linearLayout1=0x7f080001;
        public static final int lyoutMiddal=0x7f08000c;
        public static final int mapView=0x7f08000a;
        public static final int midData=0x7f080006;
        public static final int scrollView1=0x7f08000b;
        public static final int textView1=0x7f08000d;
        public static final int textView2=0x7f08000f;
        public static final int title=0x7f080021;
        public static final int webview=0x7f080000;
    }
    public static final class layout {
        public static final int details=0x7f030000;
        public static final int gridimageview=0x7f030001;
        public static final int main=0x7f030002;
        public static final int maps=0x7f030003;
        public static final int submitchowspots=0x7f030004;
        public static final int tooltip=0x7f030005;
        public static final int usersubmitted=0x7f030006;
    }
    public static final class string {
        public static final int APP_NAME=0x7f040008;
        public static final int CHANNEL_ID=0x7f04000a;
        public static final int CLIENT_ID=0x7f040006;
        public static final int COMPANY_NAME=0x7f040007;
        public static final int GPS=0x7f040002;
        public static final int KEYWORDS=0x7f040009;
        public static final int LOCATIONNOTAVAILABLE=0x7f040005;
        public static final int NETWORK=0x7f040003;
        public static final int PASSIVE=0x7f040004;
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
    public static final class styleable {
        public static final int[] com_ralnevel_chowspots = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004 };
        public static final int com_ralnevel_chowspots_backgroundColor = 0;
        public static final int com_ralnevel_chowspots_keywords = 3;
        public static final int com_ralnevel_chowspots_primaryTextColor = 1;
        public static final int com_ralnevel_chowspots_refreshInterval = 4;
        public static final int com_ralnevel_chowspots_secondaryTextColor = 2;
    }
}
