package dalberix.astrology.sina;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class array {
        public static final int astro_dialog_items=0x7f050000;
        public static final int type_dialog_items=0x7f050001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int Loading=0x7f060005;
        public static final int LoadingProgressBar=0x7f060006;
        public static final int LoadingText=0x7f060007;
        public static final int bt_astro=0x7f060002;
        public static final int bt_date=0x7f060001;
        public static final int bt_type=0x7f060003;
        public static final int llmain=0x7f060000;
        public static final int mainLayout=0x7f060004;
        public static final int webViewMain=0x7f060008;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class string {
        public static final int LoadingText=0x7f040003;
        public static final int app_name=0x7f040000;
        public static final int astro_select_title=0x7f040001;
        public static final int type_select_title=0x7f040002;
    }
}
