/*
 * Collects the string keys, plus a few literal values, for JSON objects about the device, its
 * network and sensors, contacts, calendar events, the application, ad requests and request
 * results. Many constants share one string; for example, four spell "title" and six spell "type".
 * A JSON object keeps one value per key, so two such constants cannot hold separate values in the
 * same object. Keys mix snake_case and camelCase, and JSON keys are case-sensitive, so only the
 * exact string counts, never the constant's name.
 */
package com.renrafen.ad.helpers.interfaces;

public interface JSONHelper {
	/**
	 * Same string as KEY_ID, so either constant names the same key.
	 */
	public static final String ID_FIELD = "id";
	/**
	 * The device keys from here to CURRENT_IP_FIELD are snake_case, while KEY_DEVICE_INFO and most
	 * KEY_ constants are camelCase.
	 */
	public static final String DEVICE_ID_FIELD = "device_id";
	public static final String OPEN_UDID_FIELD = "openudid";
	public static final String DEVICE_OS_FIELD = "device_os";
	public static final String DEVICE_OS_VERSION_FIELD = "device_os_version";
	public static final String DEVICE_MODEL_FIELD = "device_model";
	public static final String NETWORK_TYPE_FIELD = "network_type";
	public static final String COUNTRY_CODE_FIELD = "country_code";
	public static final String CURRENT_IP_FIELD = "current_ip";
	/**
	 * DISPLAY_NAME_FIELD through NICKNAMES_FIELD name the parts of a person's name, each in
	 * snake_case. PHONETIC_NAME_FIELD is a single key that sits beside the three split phonetic
	 * keys.
	 */
	public static final String DISPLAY_NAME_FIELD = "display_name";
	public static final String PREFIX_FIELD = "prefix";
	public static final String GIVEN_NAME_FIELD = "given_name";
	public static final String MIDDLE_NAME_FIELD = "middle_name";
	public static final String FAMILY_NAME_FIELD = "family_name";
	public static final String SUFFIX_FIELD = "suffix";
	public static final String PHONETIC_GIVEN_NAME_FIELD = "phonetic_given_name";
	public static final String PHONETIC_MIDDLE_NAME_FIELD = "phonetic_middle_name";
	public static final String PHONETIC_FAMILY_NAME_FIELD = "phonetic_family_name";
	public static final String PHONETIC_NAME_FIELD = "phonetic_name";
	public static final String NICKNAMES_FIELD = "nicknames";
	public static final String LABEL_FIELD = "label";
	/**
	 * Six constants spell "type": this one, KEY_TYPE, CONNECTION_TYPE_FIELD, KEY_AD_SIZE_TYPE,
	 * KEY_AD_TYPE and KEY_ADSPACE_TYPE.
	 */
	public static final String TYPE_FIELD = "type";
	public static final String STREET_FIELD = "street";
	public static final String POSTCODE_FIELD = "postcode";
	public static final String NEIGHBORHOOD_FIELD = "neighborhood";
	public static final String CITY_FIELD = "city";
	public static final String REGION_FIELD = "region";
	public static final String COUNTRY_FIELD = "country";
	public static final String PHONE_FIELD = "phone";
	public static final String EMAIL_FIELD = "email";
	public static final String COMPANY_FIELD = "company";
	public static final String DEPARTMENT_FIELD = "department";
	/**
	 * Four constants spell "title": this one, CALENDAR_EVENT_TITLE_FIELD, KEY_TITLE and
	 * KEY_TARGETING_TITLE.
	 */
	public static final String TITLE_FIELD = "title";
	public static final String JOB_DESCRIPTION_FIELD = "job_description";
	public static final String OFFICE_LOCATION_FIELD = "office_location";
	public static final String START_DATE_FIELD = "start_date";
	public static final String IM_FIELD = "im";
	public static final String NOTES_FIELD = "notes";
	public static final String RELATIONS_FIELD = "relations";
	public static final String WEBSITE_FIELD = "website";
	public static final String URL_FIELD = "url";
	public static final String EVENTS_FIELD = "events";
	/**
	 * These calendar keys match ExtrasHelper only for title, description and allDay. The rest
	 * differ: "location" against "eventLocation", "from" and "to" against "beginTime" and
	 * "endTime", and "repeatRule" against "rrule". Moving event data between the two sets
	 * therefore means renaming those keys.
	 */
	public static final String CALENDAR_EVENT_TITLE_FIELD = "title";
	public static final String CALENDAR_EVENT_DESCRIPTION_FIELD = "description";
	public static final String CALENDAR_ALL_DAY_FIELD = "allDay";
	public static final String CALENDAR_FROM_FIELD = "from";
	public static final String CALENDAR_TO_FIELD = "to";
	public static final String CALENDAR_EVENT_LOCATION_FIELD = "location";
	public static final String CALENDAR_REPEAT_RULE_FIELD = "repeatRule";
	public static final String PLATFORM_FIELD = "platform";
	public static final String NAME_FIELD = "name";
    /**
     * KEY_URI and KEY_URL differ by one letter, "uri" against "url". KEY_URL spells the same key
     * as URL_FIELD.
     */
    public static final String KEY_URI = "uri";
    public static final String KEY_PARAMS = "params";
    public static final String KEY_URL = "url";
    public static final String KEY_TYPE = "type";
	public static final String KEY_SIZE = "size";
	public static final String KEY_WIDTH = "width";
	public static final String KEY_HEIGHT = "height";
	public static final String KEY_ALIGN = "align";
	public static final String KEY_MODE = "mode";
	public static final String KEY_INSTANCE = "instance";
	public static final String KEY_STATE = "state";
	public static final String KEY_AVAILABLE = "available";
	public static final String KEY_DEVICE_INFO = "deviceInfo";
	public static final String KEY_APPLICATION_INFO = "applicationInfo";
	/**
	 * Several application keys differ from their constant names: VERSION_NUMBER is "shortVersion",
	 * PACKAGE_NAME is "identifier", SOURCE is "sourceMarket" and LEVEL is "apiLevel". Search by
	 * the string, not by the name.
	 */
	public static final String KEY_APPLICATION_VERSION = "version";
	public static final String KEY_APPLICATION_VERSION_NUMBER = "shortVersion";
	public static final String KEY_APPLICATION_PACKAGE_NAME = "identifier";
	public static final String KEY_APPLICATION_DISPLAY_NAME = "displayName";
	public static final String KEY_APPLICATION_PACKAGE_SIGNATURE = "signature";
	public static final String KEY_APPLICATION_SDK_NAME = "sdkName";
	public static final String KEY_APPLICATION_SOURCE = "sourceMarket";
	public static final String KEY_APPLICATION_FEATURE_INFO = "featureInfo";
	public static final String KEY_APPLICATION_LEVEL = "apiLevel";
	public static final String KEY_APPLICATION_TARGET_SDK = "targetSdk";
	public static final String KEY_APPLICATION_SCREEN_MAX_SIZE = "maxSize";
	public static final String KEY_APPLICATION_LAST_UPDATE_TIME = "lastUpdateTime";
	public static final String KEY_APPLICATION_SAFE_MODE = "safeMode";
	public static final String KEY_APPLICATION_REQUESTED_PERMISSIONS = "requestedPermissions";
	public static final String KEY_APPLICATION_SHARED_LIBS = "sharedLibraries";
	public static final String KEY_SDK_VERSION = "sdkVersion";
	public static final String KEY_ENABLED = "enabled";
	public static final String KEY_AUTOPLAY = "autoplay";
	public static final String KEY_NAME = "name";
	public static final String RENRAFEN_DEBUG = "renrafenDebug";
	public static final String HAS_VIBRATOR_FIELD = "hasVibrator";
	/**
	 * The capitalisation of "id" is not uniform. "callbackID", "requestID" and "resultID" end in
	 * upper-case ID, while KEY_REQUESTID_TIMEOUT is "requestIdTimeout". Since keys are
	 * case-sensitive, each must be copied exactly.
	 */
	public static final String CALLBACK_ID = "callbackID";
	public static final String KEY_MESSAGE = "message";
	public static final String NAVIGATION_FIELD = "navigation";
	public static final String PHONE_TYPE_FIELD = "phone_type";
	/**
	 * NETWORK_FIELD, KEY_NETWORK and KEY_NETWORK_TYPE all spell "network".
	 */
	public static final String NETWORK_FIELD = "network";
	public static final String ROAMING_FIELD = "roaming";
	public static final String CARRIER_FIELD = "carrier";
	public static final String CONNECTION_TYPE_FIELD = "type";
	public static final String IS_CONNECTED_FIELD = "isConnected";
	/**
	 * Same string as KEY_AVAILABLE. IS_AVAILABLE_FIELD is a different key, "isAvailable".
	 */
	public static final String AVAILABLE_FIELD = "available";
	public static final String CONNECTION_REASON_FIELD = "reason";
	public static final String CONNECTION_SUBTYPE_FIELD = "subtype";
	public static final String IS_AVAILABLE_FIELD = "isAvailable";
	public static final String LINE1_NUMBER_FIELD = "line1_number";
	public static final String TELEPHONY_FIELD = "telephony";
	public static final String BOX_FIELD = "box";
	public static final String ORGANIZATION_FIELD = "organization";
	public static final String EMAILS_FIELD = "emails";
	public static final String PHONES_FIELD = "phones";
	/**
	 * DATA_FIELD and DATA both spell "data".
	 */
	public static final String DATA_FIELD = "data";
	public static final String KEY_NETWORK = "network";
	public static final String CPU_FIELD = "cpu";
	public static final String MEMORY_FIELD = "memory";
	public static final String CPU_USAGE_FIELD = "cpuUsage";
	public static final String FREE_MEMORY_FIELD = "free";
	public static final String TOTAL_MEMORY_FIELD = "total";
	public static final String SENSORS_FIELD = "sensors";
	public static final String MISC_FIELD = "misc";
	public static final String KEYBOARD_FIELD = "keyboard";
	public static final String TOUCHSCREEN_FIELD = "touchscreen";
	public static final String SENSOR_ACCELEROMETER_FIELD = "accelerometer";
	public static final String SENSOR_COMPASS_FIELD = "compass";
	public static final String SENSOR_GYROSCOPE_FIELD = "gyroscope";
	public static final String SENSOR_GPS_FIELD = "gps";
	public static final String SENSOR_SHAKE_FIELD = "shake";
	public static final String DISPLAY_FIELD = "display";
	/**
	 * Width and height are each spelled by four constants, the DISPLAY_, KEY_, KEY_AD_ and
	 * KEY_ADSPACE_ variants, all giving plain "width" or "height".
	 */
	public static final String DISPLAY_WIDTH_FIELD = "width";
	public static final String DISPLAY_HEIGHT_FIELD = "height";
	public static final String DISPLAY_DENSITY_FIELD = "density";
	public static final String VIBRATOR_FIELD = "vibrator";
	public static final String MCC_FIELD = "mcc";
	public static final String MNC_FIELD = "mnc";
	public static final String DATA_STATE_FIELD = "data_state";
	public static final String PROTOCOL_FIELD = "protocol";
	public static final String MACS_FIELD = "macs";
	public static final String POSTAL_FIELD = "postal";
	public static final String ORIENTATION_FIELD = "orientation";
	/**
	 * Unlike the keys around it, this holds the platform name itself, a value that can be written
	 * under DEVICE_OS_FIELD.
	 */
	public static final String DEVICE_OS = "android";
	public static final String DATA = "data";
	public static final String KEY_POSITION = "position";
	public static final String KEY_LATITUDE = "latitude";
	public static final String KEY_LONGITUDE = "longitude";
	public static final String KEY_SPEED = "speed";
	public static final String KEY_ALTITUDE = "altitude";
	public static final String KEY_ACCURACY = "accuracy";
	public static final String KEY_TIME = "time";
	public static final String KEY_PROVIDER = "provider";
	public static final String KEY_X = "x";
	public static final String KEY_Y = "y";
	/**
	 * The yaw, pitch and roll keys reuse "x", "y" and "z", and KEY_X and KEY_Y also spell "x" and
	 * "y". An object holding a KEY_X value therefore cannot also hold a separate KEY_YAW value.
	 */
	public static final String KEY_YAW = "x";
	public static final String KEY_PITCH = "y";
	public static final String KEY_ROLL = "z";
	public static final String KEY_TITLE = "title";
	public static final String KEY_PUB_ID = "pubid";
	public static final String KEY_SLOT_ID = "slotid";
	public static final String KEY_IS_FAILED = "isFailed";
	public static final String KEY_EVENT = "event";
	public static final String KEY_PATTERN = "pattern";
	public static final String KEY_VIBRATE = "vibrate";
	public static final String KEY_SOUND = "sound";
	public static final String KEY_UPDATE_BY = "updateBy";
	/**
	 * KEY_AD_SIZE is the same string as KEY_SIZE, and KEY_AD_SIZE_TYPE and KEY_AD_TYPE are the
	 * same "type" key. Within one JSON object, each pair addresses the same entry.
	 */
	public static final String KEY_AD_SIZE = "size";
	public static final String KEY_AD_SIZE_TYPE = "type";
	public static final String KEY_AD_WIDTH = "width";
	public static final String KEY_AD_HEIGHT = "height";
	public static final String KEY_AD_TYPE = "type";
	/**
	 * "banner" here is also spelled by two of the network-specific size constants below. The
	 * string alone therefore does not tell an ad type from a size.
	 */
	public static final String KEY_AD_TYPE_BANNER = "banner";
	public static final String KEY_AD_TYPE_INTERSTITIAL = "interstitial";
	public static final String KEY_AD_OPTIONAL_PARAMETERS = "optional";
	public static final String KEY_LIMIT_AD_TRACKING = "limit_ad_tracking";
	// Ad network specific sizes
	public static final String KEY_JUMPTAP_SIZE_VIDEO = "video";
	public static final String KEY_JUMPTAP_SIZE_SIMPLE = "simple";
	public static final String KEY_MOBCLIX_SIZE_XLAD = "xlad";
	public static final String KEY_MOBCLIX_SIZE_IAB = "iab";
	public static final String KEY_GREYSTRIPE_SIZE_BANNER = "banner";
	public static final String KEY_GREYSTRIPE_SIZE_LEADERBOARD = "leaderboard";
	public static final String KEY_GREYSTRIPE_SIZE_MEDIUM_RECTANGLE = "medium_rectangle";
	public static final String KEY_MILLENIAL_SIZE_BANNER_BOTTOM = "banner_bottom";
	public static final String KEY_MILLENIAL_SIZE_BANNER_TOP = "banner_top";
	public static final String KEY_MILLENIAL_SIZE_BANNER_RECTANGLE = "rectangle";
	public static final String KEY_MILLENIAL_SIZE_FULLSCREEN_LAUNCH = "fullscreen_launch";
	public static final String KEY_MILLENIAL_SIZE_FULLSCREEN_TRANSITION = "fullscreen_transition";
	public static final String KEY_ADMOB_SIZE_BANNER = "banner";
	public static final String KEY_ADMOB_SIZE_IAB_BANNER = "iab_banner";
	public static final String KEY_ADMOB_SIZE_IAB_LEADERBOARD = "iab_leaderboard";
	public static final String KEY_ADMOB_SIZE_IAB_MRECT = "iab_mrect";
	public static final String KEY_ADMOB_SIZE_SMART_BANNER = "smart_banner";
	/**
	 * Not a JSON key. Appended to a column name, it forms an SQL selection such as "name = ?",
	 * whose single ? placeholder is filled from a separate argument rather than written into the
	 * text.
	 */
	public static final String FIELD_EQUALS = " = ?";
	public static final String KEY_OPTIONS = "options";
	public static final String SYMBOL_FIELD = "symbol";
	public static final String KEY_NETWORK_TYPE = "network";
	public static final String KEY_NETWORK_NAME = "name";
	public static final String KEY_HIGHLEVEL_REQUEST_START = "highlevelRequestStart";
    public static final String KEY_REQUESTID_TIMEOUT = "requestIdTimeout";
	public static final String DEVICE_SOFTWARE_VERSION = "device_software_version";
	public static final String KEY_ADTYPE = "adType";
	/**
	 * KEY_INTEGRATION_MODE is the same "mode" key as KEY_MODE, whereas
	 * KEY_ADSPACE_INTEGRATION_TYPE is a separate key, "integrationType".
	 */
	public static final String KEY_INTEGRATION_MODE = "mode";
	public static final String KEY_ADSPACE = "adspace";
	public static final String KEY_ADSPACE_WIDTH = "width";
	public static final String KEY_ADSPACE_HEIGHT = "height";
	public static final String KEY_ADSPACE_TYPE = "type";
	public static final String KEY_ADSPACE_INTEGRATION_TYPE = "integrationType";
	public static final String KEY_TARGETING = "targeting";
	public static final String KEY_TARGETING_KEYWORDS = "keywords";
	public static final String KEY_TARGETING_TITLE = "title";
	public static final String KEY_TARGETING_CONTENT = "content";
	public static final String KEY_STRING = "string";
	public static final String KEY_FULLSCREEN = "fullscreen";
	/**
	 * KEY_STATUS ("status") and KEY_STATUS_CODE ("status_code") are separate keys, as are
	 * KEY_HEADERS ("headers") and KEY_HEADER_PARAMS ("header_params"). A value written under one
	 * is not found under the other.
	 */
	public static final String KEY_STATUS = "status";
	public static final String KEY_ID = "id";
	public static final String KEY_HEADERS = "headers";
	public static final String KEY_REQUESTID = "requestID";
	public static final String KEY_VALUE = "value";
	public static final String KEY_GEOMETRY = "geometry";
	public static final String KEY_SUPPORTS = "supports";
	public static final String RESULT = "result";
	public static final String ERROR_CODE = "errorCode";
	public static final String KEY_RESPONSE_CONTENT = "response";
	public static final String KEY_STATUS_CODE = "status_code";
	public static final String KEY_HEADER_PARAMS = "header_params";
	public static final String KEY_METHOD = "method";
	public static final String RESULT_ID = "resultID";
	public static final String KEY_AVAILABLE_NETWORKS = "availableNetworks";
	public static final String KEY_LOADING_MODE = "loadingMode";
	public static final String KEY_SENSOR = "sensor";
}
