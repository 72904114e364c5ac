package android.support.a;

public final class R {

    public static final class id {
        public static final int action_container = 2131165198;
        public static final int action_divider = 2131165200;
        public static final int action_image = 2131165201;
        public static final int action_text = 2131165207;
        public static final int actions = 2131165208;
        public static final int async = 2131165216;
        public static final int blocking = 2131165219;
        public static final int chronometer = 2131165227;
        public static final int forever = 2131165246;
        public static final int icon = 2131165249;
        public static final int icon_group = 2131165250;
        public static final int info = 2131165254;
        public static final int italic = 2131165255;
        public static final int line1 = 2131165258;
        public static final int line3 = 2131165259;
        public static final int normal = 2131165293;
        public static final int notification_background = 2131165294;
        public static final int notification_main_column = 2131165295;
        public static final int notification_main_column_container = 2131165296;
        public static final int right_icon = 2131165302;
        public static final int right_side = 2131165303;
        public static final int tag_transition_group = 2131165334;
        public static final int text = 2131165335;
        public static final int text2 = 2131165336;
        public static final int time = 2131165339;
        public static final int title = 2131165340;
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130837626, 2130837627, 2130837628, 2130837629, 2130837630, 2130837631};
        /**
         * Each FontFamilyFont_ constant below is a position in this array, so reordering its
         * entries without updating them breaks lookups. For example, FontFamilyFont_font = 3
         * selects 2130837624.
         */
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 2130837624, 2130837632, 2130837633};
        public static final int FontFamilyFont_android_font = 0;
        /**
         * Style is at index 2 and weight at index 1, so these constants are not declared in array
         * order.
         */
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        /**
         * The FontFamily_ positions run 0 through 5 and cover all six entries of FontFamily. Any
         * new entry needs its own index.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
    }
}
