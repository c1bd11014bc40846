package com.lorlevo.animegirlwallpaper_wallpaper4k;

public final class R {

    private R() {
    }

    public static final class anim {
        public static int slide_in = 2130772012;
        public static int slide_out = 2130772013;

        private anim() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int red = 2131034878;
        public static int white = 2131034893;

        private color() {
        }
    }

    public static final class drawable {
        public static int anime = 2131165304;
        public static int box = 2131165307;
        public static int bt = 2131165308;
        public static int down = 2131165341;
        public static int fav = 2131165342;
        public static int favorite = 2131165343;
        public static int home = 2131165346;
        public static int ic_launcher_background = 2131165351;
        public static int ic_launcher_foreground = 2131165352;
        public static int ic_share = 2131165361;
        public static int playstore = 2131165433;
        public static int privacy = 2131165434;
        public static int rate = 2131165435;
        public static int set = 2131165436;
        public static int shape = 2131165437;

        private drawable() {
        }
    }

    public static final class id {
        public static int bottom_navigation = 2131230816;
        public static int boy = 2131230821;
        public static int down = 2131230883;
        public static int drawer_layout = 2131230892;
        public static int favorite = 2131230909;
        public static int favoriteButton = 2131230910;
        public static int favorite_recycler_view = 2131230911;
        public static int fragment_container = 2131230925;
        public static int fullImg = 2131230928;
        public static int home = 2131230941;
        public static int item_image = 2131230959;
        public static int layout = 2131230964;
        public static int loadImg = 2131230974;
        public static int more = 2131231010;
        public static int nav_view = 2131231036;
        public static int open = 2131231060;
        public static int priv = 2131231093;
        public static int progressBar = 2131231094;
        public static int progress_circular = 2131231095;
        public static int rate = 2131231098;
        public static int recyclerView = 2131231101;
        public static int set = 2131231133;
        public static int share = 2131231134;
        public static int swipe_refresh_layout = 2131231173;
        public static int tab_layout = 2131231175;
        public static int text = 2131231189;
        public static int toolbar = 2131231211;
        public static int viewPager = 2131231229;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int activity_photo = 2131427357;
        public static int activity_splash = 2131427358;
        public static int fragment_favorite = 2131427375;
        public static int fragment_four = 2131427376;
        public static int fragment_home = 2131427377;
        public static int fragment_one = 2131427378;
        public static int fragment_pro = 2131427379;
        public static int fragment_three = 2131427380;
        public static int fragment_tow = 2131427381;
        public static int item_layout = 2131427382;
        public static int nav_header = 2131427434;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_navigation_menu = 2131558400;
        public static int menu = 2131558401;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class string {
        public static int Image_download = 2131820545;
        public static int anime_boy_wallpaper_hd = 2131820574;
        public static int app = 2131820575;
        public static int app_name = 2131820576;
        public static int box = 2131820584;
        public static int close_nav = 2131820589;
        public static int default_web_client_id = 2131820608;
        public static int down = 2131820609;
        public static int error_download = 2131820611;
        public static int exit = 2131820613;
        public static int firebase_database_url = 2131820618;
        public static int gcm_defaultSenderId = 2131820619;
        public static int google_api_key = 2131820620;
        public static int google_app_id = 2131820621;
        public static int google_crash_reporting_api_key = 2131820622;
        public static int google_storage_bucket = 2131820623;
        public static int home = 2131820625;
        public static int icon = 2131820626;
        public static int itee = 2131820628;
        public static int item = 2131820629;
        public static int more_apps = 2131820669;
        public static int my_favorite = 2131820732;
        public static int nav = 2131820733;
        public static int open_nav = 2131820734;
        public static int project_id = 2131820740;
        public static int rate_us = 2131820741;
        public static int set = 2131820746;
        public static int set_as = 2131820747;
        public static int share = 2131820748;
        public static int splash = 2131820751;
        public static int splash_activity_image_text = 2131820752;
        public static int splash_activity_text = 2131820753;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_AnimeGirlWallpaper = 2131886155;
        public static int Theme_AnimeGirlWallpaper = 2131886604;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;

        private xml() {
        }
    }
}
