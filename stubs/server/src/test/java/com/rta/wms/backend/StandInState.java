package com.rta.wms.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The backend stand-in's state, held in memory and seeded from stubs/server/data.json. Every
 * handler of the stand-in runs while holding this object's monitor; tests that read several
 * fields at once should do the same ({@code synchronized (standIn.state()) {...}}).
 *
 * Fields are public so tests can read them and, to set up a case, change them (for example mark
 * an account's password expired, add an app release, end every session of an account).
 */
public final class StandInState {

    /** Tunables from data.json "settings". */
    public static final class Settings {
        /** A token unused for this long is unknown afterwards (GW1003). 0 = never expires. */
        public long tokenTtlMinutes = 720;
        /** When true a new login ends the account's earlier tokens (the old device is logged out). */
        public boolean singleSession = false;
        /** Consecutive wrong passwords after which the account is locked (GW9007). 0 = never. */
        public int maxPasswordErrors = 5;
        /** Check the request signature on the proxy paths (app/proxy, app/os/proxy). */
        public boolean checkRequestSignature = true;
        /** Allowed distance between X-Ca-Timestamp and server time, seconds. 0 = not checked. */
        public long maxSkewSeconds = 3600;
        /** ConfigInfo.pullMsgInterval returned by getConfig (seconds between notice polls). */
        public int pullMsgInterval = 60;
        /** When true the pick service is down: uploadTask refuses every task (5001), which the app keeps queued. */
        public boolean uploadDown;
        /** Address the store printers' lanIp names (CompletedMethods); null = the stand-in's own loopback address. */
        public String printerHost;
    }

    /** A login account. The password is kept only as the hash the app sends: SHA256(MD5(pwd)). */
    public static final class Account {
        public String account;
        public String passwordHash;
        public long userId;
        public String userName;
        public String realName;
        public String nickName;
        public String phoneNo;
        public String email;
        public String badgeNo;
        public String gender;
        public String jobsId;
        public String depId;
        public int orgId;
        public int userType;
        public int userStatus = 1;
        public long venderId;
        /** erpStoreIds the account works in; the first one is the app's current store. */
        public List<Long> stores = new ArrayList<>();
        public JSONArray roles = new JSONArray();
        /** Login answers loginCode 3021 (password expired): the app opens UpdatePasswordActivity. */
        public boolean passwordExpired;
        /** Login answers loginCode 3041 (initial password must be changed): same screen. */
        public boolean mustChangePassword;
        /** Login answers GW9006. */
        public boolean disabled;
        /** Consecutive wrong passwords; reaching settings.maxPasswordErrors locks (GW9007). */
        public int failedLogins;
        /** Last time the password was changed through modifyPwd (ms), 0 if never. */
        public long passwordChangedAt;
    }

    public static final class Vendor {
        public long venderId;
        public String venderName;
        public String venderLogo = "";
        /** PickVenderConfig fields (weightMax, priceMax, urgentWarning, extendFields, ...). */
        public JSONObject config = new JSONObject(true);
        /** PickCodeConfig entries (scale / PLU bar code layouts) for ConfigInfo.codeConfigList. */
        public JSONArray codeConfigList = new JSONArray();
    }

    public static final class Store {
        public long erpStoreId;
        public String erpStoreName;
        /** The store's SAP number (the store chooser shows it before the name). */
        public String sapId;
        public long venderId;
        /** 1 when the store dispatches orders automatically (smart assignment can be turned on). */
        public int storeAutoDist;
        /** Store-level pre-order switch of SmartAssignConfig. */
        public int storePreOrderFlag;
        /** Target pick rate, wares per online hour; rushTargetPickRate when asked for rush time. */
        public long targetPickRate;
        public long rushTargetPickRate;
        /** Category ids (OrderWare.categoryIdL2) in the order a picker walks the store's shelves (ScanPickMethods). */
        public List<Long> categoryWalk = new ArrayList<>();
        /** Picking tools of the store ({id, name}) a picker may choose (SmartAssignMethods). */
        public JSONArray pickTools = new JSONArray();
        /** PickStoreConfig fields (grabOrderNum, pickStrategy, printStrategy, allowInput, ...). */
        public JSONObject config = new JSONObject(true);
        /** Skus the store's lead warehouse replenishes: a picker may report them short (LackAndCallMethods). */
        public List<Long> leadWarehouseSkus = new ArrayList<>();
        /** The store's label printers (CompletedMethods) and the deviceId of its default one (null = none set). */
        public List<Printer> printers = new ArrayList<>();
        public String defaultPrinterId;
        /** The store tab's module grid (AppModuleDubboService-getAppModule): ErpModule objects {moduleId, moduleName, icon, sortNum}. */
        public JSONArray modules = new JSONArray();
        /** Shelf codes of the store's pack-up area, where packed parcels wait for the rider (PackUpMethods). */
        public List<String> packShelves = new ArrayList<>();
        /** The store's location codes (ShelfMethods): HouseShelves objects {storeHouseId, wareList: [{itemNum, matnr, wareName}]}. */
        public JSONArray shelves = new JSONArray();
        /** Turnover boxes the DC sent the store (ContainerMethods). */
        public List<Container> containers = new ArrayList<>();
        /** Wares a compensation may be asked for (CompensationMethods), each in a store room: {skuId, wareName, matnr, itemNum, specNum, storeRoomId, storeRoomCode, storeRoomName}. */
        public JSONArray compensationWares = new JSONArray();
    }

    /**
     * A turnover box sent to a store: for its high-frequency (frequency 2) or other shelves (3); sent
     * daysAgo days before the seed day (importDate, ms); put away (uploadTime, ms; 0 while not; seed putAway); an
     * exception reported with a reason of containerReasons, pictures (slot -> address) and when (ms; 0 while none).
     */
    public static final class Container {
        public long id;
        public String containerId;
        public String ewmId;
        public int frequency;
        public int daysAgo;
        public boolean putAway;
        public long importDate;
        public long uploadTime;
        public String reason;
        public String reasonCode;
        public long reportTime;
        public Map<String, String> imgUrlMap = new LinkedHashMap<>();
    }

    /** A package of a picked task: its label code and type (1 ambient, 2 chilled, 3 frozen, 4 fresh). */
    public static final class Package {
        public String packageId;
        public int packageType;
        /** Pack-up (PackUpMethods): the shelf or the container the package was put in, when (ms; 0 while unpacked) and by whom. */
        public String shelfCode;
        public String containerCode;
        /** The order (its task id) the package was merged with to ship together (queryMergeCode), or null. */
        public String mergeCode;
        public long packTime;
        public long packerId;
    }

    /** Shopping bags of a kind a task was packed with: the bag's code and name and how many. */
    public static final class Bag {
        public int bagCode;
        public String bagName;
        public int bagNum;
    }

    /**
     * A community group-buy batch (CommunityPrintMethods): the orders one group leader collects, shipped together
     * on a date (yyyy-MM-dd; seed: daysAgo before today when not given) at a time. Its group box labels are printed
     * on a store printer by the server (printGroupBox): printCount times, the last on printedOn (a deviceId).
     */
    public static final class GroupBatch {
        public String groupBatchNum;
        public long erpStoreId;
        public String shipmentDate;
        public int daysAgo;
        public String shipmentTime;
        public String name;
        public String phone;
        public List<GroupOrder> orders = new ArrayList<>();
        public int printCount;
        public String printedOn;
    }

    /** An order of a group batch: its box code once packed (null before), its status code and text (English, Chinese). */
    public static final class GroupOrder {
        public String orderId;
        public String boxCode;
        public int orderStatusCode;
        public String orderStatusDesc;
        public String orderStatusDescZh;
    }

    /** A label printer of a store on the store's LAN (DeviceService): its id, the name pickers see, its raw-print port. */
    public static final class Printer {
        public String deviceId;
        public String code;
        public int port = 9100;
    }

    /**
     * A click and collect order (the collect module): its parcels come to the store, the store receives
     * them (status 0 -> 1), then hands them over to the customer, who signs (1 -> 2), or the customer rejects them
     * (1 -> 3). parentId: the pick-up code's big task the order was split from (may be null). readyInMinutes: the
     * pick-up window starts that many minutes after the stand-in starts and is a day long (or give
     * shipmentStartTime/shipmentEndTime, ms). Times are ms, 0 = not yet.
     */
    public static final class CollectParcel {
        public String orderId;
        public String parentId;
        public long erpStoreId;
        /** 0 waiting to be received, 1 received and waiting for hand-over, 2 handed over (signed), 3 rejected. */
        public int status;
        public String consigneeRealName;
        public String consigneePhone;
        public String consigneeAddress;
        public String orderRemark;
        public String selfPickupCode;
        public int saleType;
        public int readyInMinutes;
        public long shipmentStartTime;
        public long shipmentEndTime;
        public List<CollectPackage> packages = new ArrayList<>();
        public List<CollectItem> items = new ArrayList<>();
        /** Receive: when (ms) and by whom (userId). */
        public long receiveTime;
        public long receivedBy;
        /** Hand-over or reject: when (ms) and by whom (userId). */
        public long signTime;
        public long signedBy;
        public int rejectReasonId;
        public String rejectReason;
        /** Addresses of the hand-over photos and of the customer's signature picture. */
        public List<String> photoUrls = new ArrayList<>();
        public String signatureUrl;
    }

    /** A parcel of a collect order: its code (packageId), type (1 ambient, 2 chilled, 3 frozen, 4 fresh), received or not. */
    public static final class CollectPackage {
        public String packageId;
        public int packageType;
        public boolean received;
    }

    /** A ware of a collect order (the app's Ware): sku, name, bar code, quantity ordered, storage type (1 normal, 2 frozen, 3 cool). */
    public static final class CollectItem {
        public long skuId;
        public String wareName;
        public String barCode;
        public int wareNum;
        public int storageType = 1;
    }

    /** A reason of the refusal dictionary a customer can give for rejecting a collect order (reasonKey: a number). */
    public static final class CollectReason {
        public String reasonKey;
        public String reason;
        public String reasonZh;
    }

    /**
     * A waybill a courier delivers from a store (the delivery check; the app's DmsReviewOrderInfo).
     * waybillStatusCode 33: out for delivery. deliveryId: the courier (negative: a carrier's, with carrierName). wares:
     * DmsWareInfo objects {skuId, wareName, itemNum, wareNum, storageType}. The store's check (deliveryReview):
     * reviewStatus -1 not yet, 1 checked, 0 an exception with its reviewCode; by whom (userId) and when (ms).
     */
    public static final class Waybill {
        public String taskId;
        public long erpStoreId;
        public String confluenceCode;
        public long deliveryId;
        public String deliveryName;
        public String deliveryPhone;
        public String carrierName;
        /** The courier is on the review blacklist. */
        public boolean black;
        public int waybillStatusCode;
        public int interceptYn;
        public JSONArray wares = new JSONArray();
        public int reviewStatus = -1;
        public int reviewCode;
        public long reviewerId;
        public long reviewTime;
    }

    /**
     * A returnable asset of a store (asset return; the app's AssetsCard): its code, name and type, the
     * warehouse (dcId, dcName) it goes back to, and the return batch it is in (null = still in the store).
     */
    public static final class Asset {
        public String code;
        public String name;
        public long type;
        public String typeName;
        public long erpStoreId;
        public long dcId;
        public String dcName;
        public String batchNo;
    }

    /**
     * A return batch of a store's assets for one warehouse, with its refund order (createAssetsRefundOrder): handed
     * over by the store (delivered, ms; 0 = not yet) and its transfer order printed (printCount times, last on the
     * printer printedOn).
     */
    public static final class AssetBatch {
        public String batchNo;
        public String refundOrderId;
        public long erpStoreId;
        public long dcId;
        public String dcName;
        public long creator;
        public String creatorName;
        public long created;
        public List<String> codes = new ArrayList<>();
        public long delivered;
        public long deliveredBy;
        public int printCount;
        public String printedOn;
    }

    /**
     * A pre-sale compensation order of a store (the app's ACItemInfo): by whom (applyId) and when (applyTime,
     * ms; seed daysAgo) asked for, status 0 waiting for audit, 1 approved, 2 refused. wareList: AcItemWareInfo objects
     * {skuId, skuName, matnr, chine, amount, applyReasonId, applyReason, applyReasonDesc, images, wareToStoreTime}.
     */
    public static final class Compensation {
        public String compensationNum;
        public long erpStoreId;
        public long storeRoomId;
        public String storeRoomCode;
        public long applyId;
        public String applyName;
        public long applyTime;
        public int daysAgo;
        public int status;
        public JSONArray wareList = new JSONArray();
    }

    /** A reason of the compensation dictionary (reasonCode, reasonDesc; reasonDescZh in Chinese). */
    public static final class CompensationReason {
        public long reasonCode;
        public String reasonDesc;
        public String reasonDescZh;
    }

    /** Work state of a picker (one per userId). */
    public static final class Picker {
        public long userId;
        public long erpStoreId;
        /** "201" taking orders, "200" stopped (CanPickParams codes). */
        public String workStatus = "200";
        /** Smart assignment switch of togglePickerWorkFlag: 1 on, 0 off. */
        public int workFlag;
        /** Picker's pre-order switch and picking tool (SmartAssignConfig.preOrderFlag / tool). */
        public int preOrderFlag;
        public JSONObject tool;
        /** Wares picked on pickDay. */
        public long pickWareNum;
        /** Online (taking orders) time on pickDay from closed periods, ms. */
        public long onlineMillis;
        /** Start of the current online period (ms), 0 while stopped. */
        public long onlineSince;
        /** yyyy-MM-dd the counters belong to; a new day starts them from 0. */
        public String pickDay;
        /** Number of changeWorkStatus calls that changed or confirmed the status. */
        public int statusChanges;

        public boolean isWorking() {
            return "201".equals(workStatus);
        }

        /** Online time today including the running period. */
        public long onlineTime(long now) {
            return onlineMillis + (onlineSince > 0 ? Math.max(0, now - onlineSince) : 0);
        }
    }

    public static final class Agreement {
        public int id;
        public String agreementName;
        public String agreementDescription;
        /** Bit mask of app types the agreement applies to: bit (appTypeEnum - 1). */
        public int applicationHex;
        public double lastVersionNumber;
        public String lastVersionName;
        /** Page text (HTML body) served by the stand-in at app/agreement/page/{id}. */
        public String content;
    }

    /** A published app build, as app/appVersion offers it. */
    public static final class AppRelease {
        public int versionCode;
        public String versionName;
        public long appTypeEnum = 3;
        /** 1 Android, 2 iOS. */
        public int platform = 1;
        public String channel;
        public int forcedUpdate;
        /** Installed builds below this code must update (the offer is forced). */
        public int minVersionCode;
        public String info;
        public String description;
        public String downloadPath;
        public int silence;
        public int storeVenderUp;
        public int nextForce;
        public String nextVersion;
        /** Gray release: only these stores are offered the build; empty = every store. */
        public List<Long> erpStoreIds = new ArrayList<>();
    }

    public static final class Session {
        public String token;
        public String account;
        public long userId;
        public long createdAt;
        public long lastUsedAt;
        /** Device id (header uuid) the login came from. */
        public String uuid;
        public String appCode;
    }

    /** A pick task a picker finished: what the achievement figures (AchievementMethods) count. */
    public static final class FinishedTask {
        public String taskId;
        public long userId;
        public long erpStoreId;
        /** yyyy-MM-dd the task was finished. */
        public String day;
        /** Seed only: the task was finished this many days before today (when day is not given). */
        public int daysAgo;
        /** 1 O2O store floor (front), 3 back warehouse (behind). */
        public int saleType;
        public int orderCnt;
        public int itemCnt;
    }

    /** A picker's request to move to another store (ErpStoreChangeMngDto), as the auditors see it. */
    public static final class StoreChange {
        public int id;
        public long accountDictId;
        public long applicantId;
        public String applicantName;
        public long outStoreId;
        public String outStoreName;
        public String outSapId;
        public long inStoreId;
        public String inStoreName;
        public String inSapId;
        public long inVenderId;
        /** yyyy-MM-dd HH:mm:ss */
        public String applicantTime;
        /** 1 awaiting audit, 2 cancelled by the applicant, 3 rejected, 4 passed. */
        public int auditState = 1;
        public String auditTime;
    }

    /** A message-centre message (MessageMethods): who it is for, its content and who has read it. */
    public static final class Message {
        public String id;
        public long venderId;
        /** Stores whose pickers get it; empty = every store of the vendor. */
        public List<Long> erpStoreIds = new ArrayList<>();
        /** Users it is for; empty = every picker of those stores. */
        public List<Long> userIds = new ArrayList<>();
        /** 1 important, 0 normal. */
        public int importantStatus;
        public int messageType = 1;
        public String title;
        /** Text paragraphs, one a line; with imgUrl they make the detail's contentAndImgs. */
        public String content;
        public String imgUrl = "";
        public String createPerson;
        public String auditPerson;
        /** Publication time (ms); a message is shown from then on. */
        public long pushTime;
        /** Seed only: published this many minutes before the stand-in starts (negative: later). */
        public long minutesAgo;
        /** userIds that have read it (messageReadFeedback). */
        public Set<Long> readBy = new LinkedHashSet<>();
    }

    /** A notice the app polls for (NoticeMethods): a push message kept for its user until delivered. */
    public static final class Notice {
        public long id;
        public long userId;
        /** 2 the picker app. */
        public int appType = 2;
        /** extras.type of the message. */
        public int subMsgType;
        /** The push message as JSON ({title, content, extras}). */
        public String content;
        public long createdAt;
        /** When a poll handed it to the app (ms); 0 while pending. */
        public long deliveredAt;
    }

    /** Push alias binding kept by forceBindAlias / unBindAliasAll. */
    public static final class AliasBinding {
        public String alias;
        public int appId;
        public Set<String> clientIds = new LinkedHashSet<>();
    }

    /** One handled request, for tests that check what the app sent. */
    public static final class CallRecord {
        public long time;
        public String host;
        public String path;
        public String interfaceCode;
        public String account;
        public String param;
        public String answerCode;
        /** Whether the call sent a token (a call by no account sent none, or one the stand-in does not know). */
        public boolean tokenSent;
        /** The priberix-locale header the app sent, e.g. zh_HK. */
        public String locale;

        @Override
        public String toString() {
            return path + (interfaceCode != null ? "[" + interfaceCode + "]" : "") + " by " + account
                    + (account == null ? (tokenSent ? " (unknown token)" : " (no token)") : "") + " -> " + answerCode;
        }
    }

    /** A ware line of an order (the Ware bean the app reads, as getOfflineData fills it). */
    public static final class OrderWare {
        /** Order ware id (Ware.id), unique over all orders. */
        public long id;
        public long skuId;
        public String wareName;
        public String matnr;
        /** Bar codes of the ware; the first is Ware.itemNum. */
        public List<String> barCodes = new ArrayList<>();
        /** Quantity ordered (Ware.wareNum and pickNum). */
        public int quantity;
        /** Unit price in cents (warePrice, paymentPrice); retailPrice when given, else the same. */
        public long price;
        public long retailPrice;
        public long categoryIdL2;
        public String categoryNameL2;
        /** 1 weighed (loose), 2 piece. */
        public int storageType = 2;
        /** Back-warehouse location of the ware (WareHouseCode.storehouseId), null on the store floor. */
        public String storehouseId;
        /** Global-select orders: pieces the DC sent to the store for it (Ware.dcSendNum; fewer than quantity = short). */
        public int dcSendNum;
        /** 2 a trunk of EA pieces (Ware.eaTag), whose row the picker can mark picked as a whole. */
        public int eaTag;
    }

    /** A customer order of a store: open (no task in tasks) until a picker grabs it or the store assigns it. */
    public static final class Order {
        public long orderId;
        /** The pick task id the app shows and grabs (one task per order). */
        public long taskId;
        public long erpStoreId;
        /** 10/13/14 O2O store floor, 12/15 back warehouse, 16 e-commerce, 11 pre-sale. */
        public int productionType = 10;
        /** 1 normal, 2 pre-order, 3 flash sale, 4 group buy, 5 team purchase. */
        public int saleType = 1;
        /** Delivery kind (1 home delivery, 2 self pick-up). */
        public int shipmentType = 1;
        /** 1 ambient, 2 chilled, 3 frozen (the order's storage tag). */
        public int orderStorageType = 1;
        public String tradeType;
        public String tradeTypeDesc;
        public String consigneeName;
        public String consigneePhone;
        public String consigneeAddress;
        public String remarks;
        /** 0 or 3: calls use the customer's real phone; else through a privacy number (LackAndCallMethods). */
        public int hideNumUseType;
        /** The privacy number bound to the customer's phone for this order (bindHideNum), null before. */
        public String hideNum;
        /** Seed only: the order is due this many minutes after the stand-in starts. */
        public int dueInMinutes = 60;
        /** Delivery window start and end (ms); made from dueInMinutes when not given. */
        public long shipmentBeginTime;
        public long shipmentEndTime;
        public List<OrderWare> wares = new ArrayList<>();

        /** Distinct SKUs of the order. */
        public int categorySum() {
            Set<Long> skus = new LinkedHashSet<>();
            for (OrderWare w : wares) {
                skus.add(w.skuId);
            }
            return skus.size();
        }

        /** Pieces to pick. */
        public int wareSum() {
            int n = 0;
            for (OrderWare w : wares) {
                n += w.quantity;
            }
            return n;
        }
    }

    /**
     * A pick task: an order given to a picker, by a grab (allotSource 2) or by the store (1).
     * pickStatus as the app reads it: 9 assigned, waiting to be picked; 10 accepted into a batch,
     * not begun; 11 picking; 12 picked, not yet submitted; 13 finished.
     */
    public static final class Task {
        public long taskId;
        public long orderId;
        public long pickerId;
        public long erpStoreId;
        public int pickStatus = 9;
        /** When the picker got the task (ms); seed: now. */
        public long allotTime;
        public int allotSource = 1;
        public String batchCode;
        public int batchStatus;
        public int seqNo;
        /** Uploaded picks (uploadTask): order ware id -> pieces picked; the end of picking (ms). */
        public Map<Long, Integer> picked = new LinkedHashMap<>();
        public long pickEndTime;
        /** Intercept: 1 cancel, 101 stop picking, 102 locked after picking (the app's PickTaskInterceptUtil); 0 none. */
        public int blockCode;
        /** 1 when the picker paused the order (pauseAndChangeBatchCode moved it to a batch of its own). */
        public int pickSuspend;
        /** The reason text of a cancelled (14) task (OrderCancelDubbo-cancelOrder). */
        public String cancelReason;
        /** Box codes bound to the task (PickCheckBoxService-checkBoxCode); a box serves one open task at a time. */
        public List<String> boxCodes = new ArrayList<>();
        /** Skus of the task reported short to the lead warehouse (LeadWarehouseLackDubbo-lack). */
        public List<Long> lackSkus = new ArrayList<>();
        /** 2 once the task's labels were printed (PrintService), else 0: the completed list's printStatus. */
        public int printStatus;
        /** The task's packages and shopping bags as committed and changed (PrintService-list, -updatePackage; PackageMethods). */
        public List<Package> packages = new ArrayList<>();
        public List<Bag> bags = new ArrayList<>();
        /** The last package number given out for the task: a package code is never given twice. */
        public int packageSeq;

        public boolean unfinished() {
            return pickStatus >= 9 && pickStatus <= 12;
        }
    }

    /** A ware exception type of the exception report and its causes (ExceptionReportMethods); typeTag 1: the ware is scanned after the report. */
    public static final class ExceptionType {
        public long typeId;
        public String typeCode;
        public String typeName;
        public String typeNameZh;
        public int typeTag;
        public List<ExceptionCause> causes = new ArrayList<>();
    }

    /** A cause of an exception type: configId names its form, requiredElements the eleKeys the report must fill in. */
    public static final class ExceptionCause {
        public long causeId;
        public String causeCode;
        public String causeName;
        public String causeNameZh;
        public long configId;
        public List<Integer> requiredElements = new ArrayList<>();
    }

    /**
     * A submitted exception report (ExceptionReportMethods). status 0 being handled, 1 handled (operComments holds the
     * result) and waiting for the reporter's confirmation, 2 done; requiredElements as submitted {eleKey, eleName, eleType, eleText}.
     */
    public static final class ExceptionReport {
        public long reportId;
        public long userId;
        public long erpStoreId;
        public long configId;
        public String typeCode;
        public String causeCode;
        public String remark;
        public String phoneNo;
        public int status;
        public String operComments;
        public long reportedAt;
        public long confirmedAt;
        public JSONArray requiredElements = new JSONArray();
    }

    public final Settings settings = new Settings();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<Long, Vendor> vendors = new LinkedHashMap<>();
    public final Map<Long, Store> stores = new LinkedHashMap<>();
    public final Map<Long, Picker> pickers = new LinkedHashMap<>();
    public final List<Agreement> agreements = new ArrayList<>();
    public final List<AppRelease> appVersions = new ArrayList<>();
    /** Live tokens: token -> session. */
    public final Map<String, Session> sessions = new LinkedHashMap<>();
    /** Finished pick tasks, oldest first. */
    public final List<FinishedTask> finishedTasks = new ArrayList<>();
    /** Store-change requests, oldest first. */
    public final List<StoreChange> storeChanges = new ArrayList<>();
    /** Every order, open or given to a picker, oldest first. */
    public final List<Order> orders = new ArrayList<>();
    /** Pick tasks given to pickers (an order without one is open), oldest first. */
    public final List<Task> tasks = new ArrayList<>();
    /** alias -> binding. */
    public final Map<String, AliasBinding> aliases = new LinkedHashMap<>();
    /** Notices for the app's poll, oldest first (addNotice). */
    public final List<Notice> notices = new ArrayList<>();
    /** SMS codes "sent" by app/validCode and app/sendTelCode: phone -> the last code; a code works once (PhoneMethods). */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Accounts whose current phone was confirmed by code (updateTel, isNewPhone false): they may bind a new one. */
    public final Set<String> phoneVerified = new LinkedHashSet<>();
    /** Message-centre messages, in seed order. */
    public final List<Message> messages = new ArrayList<>();
    /** Exception types with their causes (seed "exceptionTypes") and the submitted exception reports, oldest first. */
    public final List<ExceptionType> exceptionTypes = new ArrayList<>();
    public final List<ExceptionReport> exceptionReports = new ArrayList<>();
    /** Community group-buy batches (seed "groupBatches"), in seed order. */
    public final List<GroupBatch> groupBatches = new ArrayList<>();
    /** Click & collect orders (seed "collectParcels"), in seed order. */
    public final List<CollectParcel> collectParcels = new ArrayList<>();
    /** The refusal dictionary of collect orders (seed "collectRefuseReasons"). */
    public final List<CollectReason> collectRefuseReasons = new ArrayList<>();
    /** The exception dictionary of turnover boxes (seed "containerReasons"). */
    public final List<CollectReason> containerReasons = new ArrayList<>();
    /** Waybills out for delivery and their delivery checks (seed "waybills"), in seed order. */
    public final List<Waybill> waybills = new ArrayList<>();
    /** Returnable assets of the stores (seed "assets") and their return batches, oldest first (AssetMethods). */
    public final List<Asset> assets = new ArrayList<>();
    public final List<AssetBatch> assetBatches = new ArrayList<>();
    /** Pre-sale compensation orders (seed "compensations"), oldest first, and their reasons (seed "compensationReasons"). */
    public final List<Compensation> compensations = new ArrayList<>();
    public final List<CompensationReason> compensationReasons = new ArrayList<>();
    /** Files uploaded to commonUpload/presale: their address -> the bytes. */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** The print jobs the stores' LAN label printer (PrinterStandIn) received, oldest first: the bytes of each. */
    public final List<byte[]> printerJobs = new ArrayList<>();
    /** Handled requests, oldest first (the last 2000). */
    public final List<CallRecord> calls = new ArrayList<>();
    /** Business events the app reported with app/recordLog (its AppDevaEyeMessage), oldest first (ReportingMethods). */
    public final List<JSONObject> eventLogs = new ArrayList<>();

    private final SecureRandom random = new SecureRandom();

    /** Reads the seed file's JSON text. */
    public static StandInState fromJson(String json) {
        JSONObject root = JSON.parseObject(json);
        StandInState s = new StandInState();
        JSONObject settings = root.getJSONObject("settings");
        if (settings != null) {
            Settings t = s.settings;
            t.tokenTtlMinutes = settings.getLongValue("tokenTtlMinutes");
            t.singleSession = settings.getBooleanValue("singleSession");
            t.maxPasswordErrors = settings.getIntValue("maxPasswordErrors");
            t.checkRequestSignature = !settings.containsKey("checkRequestSignature")
                    || settings.getBooleanValue("checkRequestSignature");
            t.maxSkewSeconds = settings.getLongValue("maxSkewSeconds");
            t.pullMsgInterval = settings.getIntValue("pullMsgInterval");
            t.printerHost = settings.getString("printerHost");
        }
        for (Vendor v : list(root, "vendors", Vendor.class)) {
            s.vendors.put(v.venderId, v);
        }
        for (Store st : list(root, "stores", Store.class)) {
            s.stores.put(st.erpStoreId, st);
            for (Container c : st.containers) {
                c.importDate = LocalDate.now().minusDays(c.daysAgo).atTime(6, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
                c.uploadTime = c.putAway ? c.importDate + 3_600_000L : 0;
            }
        }
        for (Account a : list(root, "accounts", Account.class)) {
            s.accounts.put(a.account, a);
        }
        String today = LocalDate.now().toString();
        for (Picker p : list(root, "pickers", Picker.class)) {
            if (p.pickDay == null) {
                p.pickDay = today;
            }
            if (p.isWorking() && p.onlineSince == 0) {
                p.onlineSince = System.currentTimeMillis();
            }
            s.pickers.put(p.userId, p);
        }
        for (FinishedTask t : list(root, "finishedTasks", FinishedTask.class)) {
            if (t.day == null) {
                t.day = LocalDate.now().minusDays(t.daysAgo).toString();
            }
            s.finishedTasks.add(t);
        }
        long start = System.currentTimeMillis();
        for (Order o : list(root, "orders", Order.class)) {
            if (o.shipmentBeginTime == 0) {
                o.shipmentBeginTime = start + o.dueInMinutes * 60_000L;
                o.shipmentEndTime = o.shipmentBeginTime + 30 * 60_000L;
            }
            s.orders.add(o);
        }
        for (Task t : list(root, "tasks", Task.class)) {
            t.allotTime = t.allotTime == 0 ? start : t.allotTime;
            s.tasks.add(t);
        }
        s.exceptionTypes.addAll(list(root, "exceptionTypes", ExceptionType.class));
        for (GroupBatch b : list(root, "groupBatches", GroupBatch.class)) {
            b.shipmentDate = b.shipmentDate != null ? b.shipmentDate : LocalDate.now().minusDays(b.daysAgo).toString();
            s.groupBatches.add(b);
        }
        for (CollectParcel c : list(root, "collectParcels", CollectParcel.class)) {
            if (c.shipmentStartTime == 0) {
                c.shipmentStartTime = start + c.readyInMinutes * 60_000L;
                c.shipmentEndTime = c.shipmentStartTime + 24 * 60 * 60_000L;
            }
            s.collectParcels.add(c);
        }
        s.collectRefuseReasons.addAll(list(root, "collectRefuseReasons", CollectReason.class));
        s.containerReasons.addAll(list(root, "containerReasons", CollectReason.class));
        s.waybills.addAll(list(root, "waybills", Waybill.class));
        s.assets.addAll(list(root, "assets", Asset.class));
        for (Compensation c : list(root, "compensations", Compensation.class)) {
            c.applyTime = c.applyTime == 0 ? start - c.daysAgo * 86_400_000L : c.applyTime;
            s.compensations.add(c);
        }
        s.compensationReasons.addAll(list(root, "compensationReasons", CompensationReason.class));
        s.agreements.addAll(list(root, "agreements", Agreement.class));
        s.appVersions.addAll(list(root, "appVersions", AppRelease.class));
        s.storeChanges.addAll(list(root, "storeChanges", StoreChange.class));
        for (Message m : list(root, "messages", Message.class)) {
            if (m.pushTime == 0) {
                m.pushTime = System.currentTimeMillis() - m.minutesAgo * 60000L;
            }
            s.messages.add(m);
        }
        return s;
    }

    private static <T> List<T> list(JSONObject root, String key, Class<T> type) {
        JSONArray array = root.getJSONArray(key);
        if (array == null) {
            return Collections.emptyList();
        }
        List<T> out = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            out.add(array.getJSONObject(i).toJavaObject(type));
        }
        return out;
    }

    // ---- look-ups -------------------------------------------------------------------------

    public synchronized Account account(String name) {
        return name == null ? null : accounts.get(name);
    }

    public synchronized Account accountByUserId(long userId) {
        for (Account a : accounts.values()) {
            if (a.userId == userId) {
                return a;
            }
        }
        return null;
    }

    /** The picker record of a user, made on first use in the user's first store. */
    public synchronized Picker picker(long userId) {
        Picker p = pickers.get(userId);
        if (p == null) {
            Account a = accountByUserId(userId);
            p = new Picker();
            p.userId = userId;
            p.erpStoreId = a != null && !a.stores.isEmpty() ? a.stores.get(0) : 0;
            p.pickDay = LocalDate.now().toString();
            pickers.put(userId, p);
        }
        rollDay(p, System.currentTimeMillis());
        return p;
    }

    /** Starts a new day's counters when the day has changed since the last use. */
    synchronized void rollDay(Picker p, long now) {
        String today = LocalDate.now().toString();
        if (!today.equals(p.pickDay)) {
            p.pickDay = today;
            p.pickWareNum = 0;
            p.onlineMillis = 0;
            if (p.onlineSince > 0) {
                p.onlineSince = now;
            }
        }
    }

    // ---- sessions -------------------------------------------------------------------------

    /** The live session of a token, or null when the token is unknown or has expired. */
    public synchronized Session session(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Session s = sessions.get(token);
        if (s == null) {
            return null;
        }
        long now = System.currentTimeMillis();
        if (settings.tokenTtlMinutes > 0 && now - s.lastUsedAt > settings.tokenTtlMinutes * 60_000L) {
            sessions.remove(token);
            return null;
        }
        s.lastUsedAt = now;
        return s;
    }

    /** Issues a random token for the account. */
    public synchronized Session openSession(Account a, String uuid, String appCode) {
        if (settings.singleSession) {
            endSessionsOf(a.account);
        }
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b & 0xff));
        }
        Session s = new Session();
        s.token = token.toString();
        s.account = a.account;
        s.userId = a.userId;
        s.createdAt = s.lastUsedAt = System.currentTimeMillis();
        s.uuid = uuid;
        s.appCode = appCode;
        sessions.put(s.token, s);
        return s;
    }

    /** Ends one token; true if it was live. */
    public synchronized boolean endSession(String token) {
        return token != null && sessions.remove(token) != null;
    }

    /** Ends every token of an account (as a kick or a password change does); returns how many. */
    public synchronized int endSessionsOf(String account) {
        int n = 0;
        for (java.util.Iterator<Session> it = sessions.values().iterator(); it.hasNext(); ) {
            if (it.next().account.equals(account)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    /** Live tokens of an account, oldest first. */
    public synchronized List<String> tokensOf(String account) {
        List<String> out = new ArrayList<>();
        for (Session s : sessions.values()) {
            if (s.account.equals(account)) {
                out.add(s.token);
            }
        }
        return out;
    }

    /** Queues a push message for a user's next notice poll. */
    public synchronized Notice addNotice(long userId, int subMsgType, String content) {
        Notice n = new Notice();
        n.id = notices.size() + 1;
        n.userId = userId;
        n.subMsgType = subMsgType;
        n.content = content;
        n.createdAt = System.currentTimeMillis();
        notices.add(n);
        return n;
    }

    // ---- call log -------------------------------------------------------------------------

    synchronized void record(CallRecord r) {
        calls.add(r);
        if (calls.size() > 2000) {
            calls.remove(0);
        }
    }

    /** Handled calls whose interfaceCode or path equals the given name. */
    public synchronized List<CallRecord> callsTo(String interfaceCodeOrPath) {
        List<CallRecord> out = new ArrayList<>();
        for (CallRecord r : calls) {
            if (interfaceCodeOrPath.equals(r.interfaceCode) || interfaceCodeOrPath.equals(r.path)) {
                out.add(r);
            }
        }
        return out;
    }
}
