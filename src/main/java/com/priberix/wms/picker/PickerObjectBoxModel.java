/*
 * Builds the ObjectBox store builder for seven entities from a hand-written binary model.
 * createModelBytes defines each entity and property with a local id and a long uid, and builder()
 * feeds those bytes to a BoxStoreBuilder. It then registers the matching generated EntityInfo
 * singletons (the underscore-suffixed classes). Every entity carries the same entity flag, a Long
 * "dbId" as its key and no indexes or relations. The model and the entity classes must stay in
 * step, because ObjectBox maps stored data through these ids and uids and not through names or
 * declaration order.
 */
package com.priberix.wms.picker;

import com.priberix.wms.picker.POSPreScan.ConfigInfo_;
import com.priberix.wms.picker.model.Batch_;
import com.priberix.wms.picker.model.PickTask_;
import com.priberix.wms.picker.model.Task_;
import com.priberix.wms.picker.model.WareCode_;
import com.priberix.wms.picker.model.WareHouseCode_;
import com.priberix.wms.picker.model.Ware_;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

/**
 * Defines the ObjectBox model of the picker's entities and creates the store builder for it.
 */
public class PickerObjectBoxModel {
    /**
     * Returns a fresh builder on each call. Callers finish it, for example by setting the Android
     * context and calling build(), to open the store.
     */
    public static BoxStoreBuilder builder() {
        // The model bytes are built anew on each call, so changes to the define methods take
        // effect on the next builder.
        BoxStoreBuilder builder = new BoxStoreBuilder(createModelBytes());
        // Each EntityInfo supplies the cursor and property metadata for one entity class. Its
        // entity must also be defined in the model bytes, and the seven registrations here match
        // the seven define calls in createModelBytes.
        builder.entity(ConfigInfo_.__INSTANCE);
        builder.entity(WareCode_.__INSTANCE);
        builder.entity(Task_.__INSTANCE);
        builder.entity(PickTask_.__INSTANCE);
        builder.entity(Batch_.__INSTANCE);
        builder.entity(WareHouseCode_.__INSTANCE);
        builder.entity(Ware_.__INSTANCE);
        return builder;
    }

    /**
     * Assembles the whole schema in one ModelBuilder. It sets the model-wide last ids, defines
     * each entity, and serializes the result with build().
     */
    private static byte[] createModelBytes() {
        ModelBuilder modelBuilder = new ModelBuilder();
        // The last entity id, 7, and its uid are those ConfigInfo declares, the highest entity id
        // in this model. Ids 1 to 7 are taken by Batch, PickTask, Task, Ware, WareCode,
        // WareHouseCode and ConfigInfo.
        modelBuilder.lastEntityId(7,6034027830800848979L);
        // Zero ids and uids here agree with the model: no property carries an index flag, and no
        // property has a relation type.
        modelBuilder.lastIndexId(0, 0L);
        modelBuilder.lastRelationId(0, 0L);
        // Each define method must finish its entity with entityDone before the next entity starts,
        // because the ModelBuilder builds one entity at a time.
        defineConfigInfoEntity(modelBuilder);
        defineWareCodeEntity(modelBuilder);
        defineTaskEntity(modelBuilder);
        definePickTaskEntity(modelBuilder);
        defineBatchEntity(modelBuilder);
        defineWareHouseCodeEntity(modelBuilder);
        defineWareEntity(modelBuilder);
        // Serializes the model into the byte form that the BoxStoreBuilder constructor takes.
        return modelBuilder.build();
    }

    /**
     * Defines the Batch entity, which holds a key, a nullable String code and a non-null int
     * status.
     */
    private static void defineBatchEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Batch");
        // Local entity id 1 with its uid. The last property id recorded is 4, above the highest
        // property id defined here, 3.
        entityBuilder.id(1, 5541791910790500147L).lastPropertyId(4, 1508289047460427732L);
        // Entity flag 1 is the same on all seven entities in this model.
        entityBuilder.flags(1);
        // Type code 6 is ObjectBox's Long type, and property flag 1 marks the entity's id
        // property. Every entity uses this pattern for "dbId".
        entityBuilder.property("dbId", 6).id(1, 5101427527696909450L).flags(1);
        // Type 9 is String. No flags are set, so the value may be null.
        entityBuilder.property("batchCode", 9).id(2, 3161489087405860583L);
        // Type 5 is Int, and flag 4 marks the value as non-null, as for a primitive field.
        entityBuilder.property("batchStatus", 5).id(3, 6449576331227986942L).flags(4);
        entityBuilder.entityDone();
    }

    /**
     * Defines ConfigInfo, which keeps three configuration values as Strings beside a boolean and a
     * long.
     */
    private static void defineConfigInfoEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("ConfigInfo");
        // Entity id 7 is the value lastEntityId names in createModelBytes. Its last property id,
        // 6, is codeConfigList's id.
        entityBuilder.id(7, 6034027830800848979L).lastPropertyId(6, 4807842987228903203L);
        entityBuilder.flags(1);
        entityBuilder.property("dbId", 6).id(1, 1547943690292100781L).flags(1);
        // Type 1 is Bool, stored non-null.
        entityBuilder.property("isHaveCodeConfig", 1).id(2, 7683935423024361267L).flags(4);
        entityBuilder.property("venderId", 6).id(3, 1875414288043014238L).flags(4);
        // Each of the three config properties is a String of type 9 with no flags, so all three
        // may be null.
        entityBuilder.property("pickStoreConfig", 9).id(4, 9068764682262977754L);
        entityBuilder.property("pickVenderConfig", 9).id(5, 1879507247230050868L);
        entityBuilder.property("codeConfigList", 9).id(6, 4807842987228903203L);
        entityBuilder.entityDone();
    }

    /**
     * Defines PickTask, the largest entity. Its properties are listed in no id order, so each
     * property is matched by its id and uid, not by its position.
     */
    private static void definePickTaskEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("PickTask");
        // Local entity id 2. The last property id is 118, the id of orderOriginExtDesc near the
        // end of the list, though ids such as 83 and 102 appear earlier.
        entityBuilder.id(2, 3391582216422883203L).lastPropertyId(118, 8445766813873584094L);
        entityBuilder.flags(1);
        // Ids between 1 and 118 that do not appear in this list are simply not used by any current
        // property.
        entityBuilder.property("dbId", 6).id(1, 5885636853619037994L).flags(1);
        entityBuilder.property("pickerId", 6).id(2, 1242636249842940440L).flags(4);
        entityBuilder.property("pickerName", 9).id(3, 2913063716884915713L);
        // Time-like fields here, such as affirmTime, allotTime, startTime and endTime, are
        // non-null Longs (type 6, flag 4). expectedProductionTime and cutDeadline are Strings
        // instead.
        entityBuilder.property("affirmTime", 6).id(83, 5206624569070640164L).flags(4);
        entityBuilder.property("allotTime", 6).id(84, 6233827831574489486L).flags(4);
        entityBuilder.property("allotSource", 5).id(102, 6568885037262405520L).flags(4);
        entityBuilder.property("alreadyPay", 6).id(7, 8064359637434649922L).flags(4);
        entityBuilder.property("seqNo", 5).id(110, 4188403649166485766L).flags(4);
        entityBuilder.property("batchColorTag", 5).id(111, 3992695126925437675L).flags(4);
        entityBuilder.property("batchCode", 9).id(9, 2657877043398281182L);
        entityBuilder.property("batchStatus", 5).id(10, 155260782207222648L).flags(4);
        entityBuilder.property("categorySum", 5).id(11, 471347537317036686L).flags(4);
        entityBuilder.property("consigneePhone", 9).id(12, 3350713126649656832L);
        entityBuilder.property("consigneeAddressPrefix", 9).id(13, 7963414186539117081L);
        entityBuilder.property("consigneeName", 9).id(14, 4567412288140010850L);
        entityBuilder.property("consigneeAddress", 9).id(90, 5029794613356572125L);
        entityBuilder.property("storeName", 9).id(91, 3716598763242488739L);
        entityBuilder.property("storeId", 6).id(92, 6987044515480702882L).flags(4);
        entityBuilder.property("expectedProductionTime", 9).id(20, 7642740479363092451L);
        entityBuilder.property("invoiceContent", 9).id(23, 7527201583351712319L);
        entityBuilder.property("invoiceTitle", 9).id(24, 5583426425553032116L);
        entityBuilder.property("invoiceFlag", 5).id(26, 2639330854968656925L).flags(4);
        entityBuilder.property("levelImg", 9).id(27, 7885525504811769549L);
        entityBuilder.property("levelName", 9).id(28, 4305029200431822214L);
        entityBuilder.property("level", 5).id(29, 8276733511451388806L).flags(4);
        entityBuilder.property("taskId", 6).id(112, 8662916019705226413L).flags(4);
        entityBuilder.property("orderStatus", 5).id(32, 1365976018561417421L).flags(4);
        entityBuilder.property("orderStorageType", 5).id(33, 1335277872887739293L).flags(4);
        entityBuilder.property("paymentType", 5).id(34, 6695164661543631843L).flags(4);
        entityBuilder.property("startTime", 6).id(85, 1263884534784775673L).flags(4);
        entityBuilder.property("endTime", 6).id(86, 3767819978573337652L).flags(4);
        entityBuilder.property("pickStatus", 5).id(37, 5807132337775240719L).flags(4);
        entityBuilder.property("productionType", 5).id(38, 1947848107357040530L).flags(4);
        entityBuilder.property("pickBoxNum", 5).id(107, 5479347346430050963L).flags(4);
        entityBuilder.property("remarks", 9).id(41, 5243969678158983953L);
        entityBuilder.property("saleType", 5).id(42, 7638005159259005421L).flags(4);
        entityBuilder.property("shipmentBeginTime", 6).id(88, 3668436436755331027L).flags(4);
        entityBuilder.property("shipmentEndTime", 6).id(89, 3912752458668756547L).flags(4);
        entityBuilder.property("shipmentType", 5).id(45, 5951352109658592784L).flags(4);
        entityBuilder.property("sortSerialNum", 5).id(46, 8260985463106463331L).flags(4);
        entityBuilder.property("statusCode", 5).id(47, 4988361096709665150L).flags(4);
        entityBuilder.property("storeImg", 9).id(104, 6260117253932513610L);
        entityBuilder.property("vendorName", 9).id(93, 22873370479344940L);
        entityBuilder.property("vendorId", 6).id(94, 2408309850417416727L).flags(4);
        entityBuilder.property("wareSum", 5).id(55, 4605113998731158638L).flags(4);
        entityBuilder.property("extendFields", 9).id(59, 4616061205824377261L);
        entityBuilder.property("orderAmountFields", 9).id(95, 9147849955743518368L);
        entityBuilder.property("exceptionStatus", 5).id(60, 4254308272773671435L).flags(4);
        entityBuilder.property("locationCode", 9).id(61, 8407826013052373890L);
        // Amounts such as differenceAmount, waitPay and alreadyPay are stored as non-null Longs,
        // not as floating-point values.
        entityBuilder.property("differenceAmount", 6).id(62, 51548451066021984L).flags(4);
        entityBuilder.property("waitPay", 6).id(63, 1551337480241172739L).flags(4);
        entityBuilder.property("isModifying", 5).id(64, 6336654963515321438L).flags(4);
        entityBuilder.property("sync", 5).id(65, 7108543511137122790L).flags(4);
        entityBuilder.property("pickedCount", 5).id(66, 1477517945494072308L).flags(4);
        entityBuilder.property("blockCode", 5).id(67, 2584272207657912181L).flags(4);
        entityBuilder.property("blockReason", 9).id(68, 6582029831967813357L);
        entityBuilder.property("interceptBlockCode", 5).id(69, 7460350665285936538L).flags(4);
        entityBuilder.property("interceptBlockReason", 9).id(70, 9021459941744623350L);
        entityBuilder.property("batchOps", 5).id(71, 8430589528741404890L).flags(4);
        entityBuilder.property("printCheck", 5).id(72, 6628698744570063910L).flags(4);
        entityBuilder.property("lactTip", 5).id(73, 1172626961015121472L).flags(4);
        entityBuilder.property("lackTipStr", 9).id(74, 3021805777799076940L);
        entityBuilder.property("addWareState", 5).id(75, 880842673248880506L).flags(4);
        entityBuilder.property("changeOrderState", 5).id(76, 3866494436995835106L).flags(4);
        entityBuilder.property("hideNum", 9).id(77, 5584039227814785838L);
        entityBuilder.property("cutDeadline", 9).id(78, 3247150349090532119L);
        entityBuilder.property("boxCodes", 9).id(105, 3064200175085788029L);
        entityBuilder.property("zone", 9).id(114, 8372519334861935173L);
        entityBuilder.property("tradeTypeDesc", 9).id(117, 3681562119277195267L);
        entityBuilder.property("orderOriginExtDesc", 9).id(118, 8445766813873584094L);
        entityBuilder.property("orderOrigin", 5).id(79, 8132910961346925229L).flags(4);
        entityBuilder.property("orderStatusCode", 5).id(80, 6392914676530680190L).flags(4);
        entityBuilder.property("orderStatusDesc", 9).id(81, 4522434846392822173L);
        entityBuilder.property("confluenceCode", 9).id(82, 6803649293961409932L);
        entityBuilder.property("tradeType", 9).id(97, 618576201756500119L);
        entityBuilder.property("orderTag", 9).id(99, 270239051812593204L);
        entityBuilder.property("printStatus", 5).id(100, 6242087986454471236L).flags(4);
        entityBuilder.property("grabOverTime", 6).id(101, 5274746333560566622L).flags(4);
        entityBuilder.property("continuePickingTime", 6).id(109, 8754842820169356804L).flags(4);
        // The extra space in this argument list has no effect. The property gets id 103 with its
        // uid.
        entityBuilder.property("pickSuspend", 5).id(103,  3096112388636119995L).flags(4);
        // orderId, with id 115, is declared last but is not the highest id. That is 118, so
        // lastPropertyId stays 118.
        entityBuilder.property("orderId", 6).id(115, 6328622885143219169L).flags(4);
        // Closes PickTask. Any property added later needs an id above 118 and an update to
        // lastPropertyId.
        entityBuilder.entityDone();
    }

    /**
     * Defines Task, whose fields are a type, a String data payload, a status, a reference id, an
     * execution count, the last error text and a user id.
     */
    private static void defineTaskEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Task");
        // Local entity id 3. Its properties use ids 1 through 8 without gaps, and 8 (userId) is
        // the last.
        entityBuilder.id(3, 2813651837186753210L).lastPropertyId(8, 2013710799971757411L);
        entityBuilder.flags(1);
        entityBuilder.property("dbId", 6).id(1, 4528778057600826545L).flags(1);
        // Flag 2 alone marks a non-primitive Int that is not flagged non-null. Type and status are
        // the only such properties in the model.
        entityBuilder.property("type", 5).id(2, 478225749522152473L).flags(2);
        entityBuilder.property("data", 9).id(3,  2077852000476843431L);
        entityBuilder.property("status", 5).id(4, 3852332074270544712L).flags(2);
        // refObjectId, executeTimes and userId are non-null, unlike the two flag-2 ints above.
        entityBuilder.property("refObjectId", 6).id(5, 6945129171507258364L).flags(4);
        entityBuilder.property("executeTimes", 5).id(6, 3002972805996750557L).flags(4);
        // lastError is a String of type 9 with no flags, so it may be null.
        entityBuilder.property("lastError", 9).id(7,  4115330151135083237L);
        entityBuilder.property("userId", 6).id(8,  2013710799971757411L).flags(4);
        entityBuilder.entityDone();
    }

    /**
     * Defines Ware, the per-item record, with its categories, prices, counts, weights, codes and
     * states.
     */
    private static void defineWareEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("Ware");
        // Local entity id 4. The last property id is 90, which belongs to suspendWare, declared
        // mid-list.
        entityBuilder.id(4, 4732564401745236114L).lastPropertyId(90, 1903818853116455492L);
        entityBuilder.flags(1);
        // dbId is the store key. The separate "id" below is an ordinary non-null Long with no id
        // flag.
        entityBuilder.property("dbId", 6).id(1, 6493769661726252765L).flags(1);
        entityBuilder.property("id", 6).id(2, 6264095475758470229L).flags(4);
        // The three category ids carry ids 70 to 72, while their name fields keep ids 4, 6 and 8.
        entityBuilder.property("categoryIdL1", 6).id(70, 4390394379269524111L).flags(4);
        entityBuilder.property("categoryNameL1", 9).id(4, 911986399880750083L);
        entityBuilder.property("categoryIdL2", 6).id(71, 8950990124488501384L).flags(4);
        entityBuilder.property("categoryNameL2", 9).id(6, 85368892763220001L);
        entityBuilder.property("categoryIdL3", 6).id(72, 6349762121616959084L).flags(4);
        entityBuilder.property("categoryNameL3", 9).id(8, 7275941805029602807L);
        entityBuilder.property("discountAmount", 6).id(9, 8230514985754269667L).flags(4);
        entityBuilder.property("eaTag", 5).id(10, 8276863141984236768L).flags(4);
        entityBuilder.property("matnr", 9).id(11, 8547882382487540788L);
        entityBuilder.property("oldWare", 5).id(12, 5824205755668745191L).flags(4);
        entityBuilder.property("promotionId", 9).id(14, 8312592035352785038L);
        entityBuilder.property("skuId", 6).id(15, 6011089220369917217L).flags(4);
        entityBuilder.property("skuType", 5).id(16, 4781667315909280411L).flags(4);
        entityBuilder.property("sortCode", 9).id(17, 5435761560909137302L);
        entityBuilder.property("sortName", 9).id(18, 8988860242145225266L);
        entityBuilder.property("sortSerialNum", 5).id(19, 350777610842959439L).flags(4);
        entityBuilder.property("storageType", 5).id(20, 3892241930598250014L).flags(4);
        entityBuilder.property("wareNum", 5).id(21, 2921681911475949054L).flags(4);
        entityBuilder.property("pickNum", 5).id(22, 8466892209513744265L).flags(4);
        entityBuilder.property("wareName", 9).id(23, 4554397221436459083L);
        entityBuilder.property("itemNum", 9).id(24, 7670856882951749976L);
        entityBuilder.property("wareImgUrl", 9).id(25, 4986810301276331608L);
        entityBuilder.property("warePrice", 6).id(26, 7705617793325556607L).flags(4);
        entityBuilder.property("wareType", 5).id(27, 1065217125486388692L).flags(4);
        entityBuilder.property("supplierId", 6).id(28, 228797200181515611L).flags(4);
        // Type 7 is Float. wareWeight, weightLimitRatio and weightLowerLimitRatio are the only
        // Float properties in the model.
        entityBuilder.property("wareWeight", 7).id(29, 6409805562743249196L).flags(4);
        entityBuilder.property("eaSkuId", 6).id(30, 464178538380632016L).flags(4);
        entityBuilder.property("eaMatnr", 9).id(31, 7261021002953507031L);
        entityBuilder.property("eaWareName", 9).id(32, 8332777339011694167L);
        entityBuilder.property("eaWareNum", 5).id(33, 6676881047369789046L).flags(4);
        entityBuilder.property("eaItemNum", 9).id(34, 4145416729880166437L);
        entityBuilder.property("wareDbId", 6).id(73, 8806970883438277327L).flags(4);
        entityBuilder.property("extendFields", 9).id(75, 1138981152991145999L);
        entityBuilder.property("highguestType", 9).id(37, 1369177164211020640L);
        entityBuilder.property("promotionType", 9).id(39, 4960425675372991535L);
        entityBuilder.property("taskId", 6).id(85, 1535745557991940137L).flags(4);
        // Prices and amounts, such as warePrice, retailPrice, paymentAmount and paymentPrice, are
        // non-null Longs.
        entityBuilder.property("retailPrice", 6).id(42, 9206217939193511966L).flags(4);
        entityBuilder.property("warehouseIcon", 9).id(44, 1657264086546870830L);
        entityBuilder.property("weightLimitRatio", 7).id(45, 6374886762951116087L).flags(4);
        entityBuilder.property("weightLowerLimitRatio", 7).id(46, 6229629467622972456L).flags(4);
        entityBuilder.property("paymentAmount", 6).id(79, 7871319326586735781L).flags(4);
        entityBuilder.property("paymentPrice", 6).id(80, 5578199734707986471L).flags(4);
        entityBuilder.property("sortOrder", 9).id(81, 9207589775122726833L);
        entityBuilder.property("suspendStatus", 5).id(87, 3995731675085417199L).flags(4);
        entityBuilder.property("barCodes", 9).id(88, 4531432861959220150L);
        entityBuilder.property("alreadyNum", 5).id(89, 4543829515824821662L).flags(4);
        entityBuilder.property("suspendWare", 5).id(90, 1903818853116455492L).flags(4);
        entityBuilder.property("sourceWareId", 6).id(47, 5735087048159403729L).flags(4);
        entityBuilder.property("wareStatus", 5).id(48, 7782379121038016828L).flags(4);
        entityBuilder.property("oosReasonCode", 9).id(49, 6835712502626670962L);
        entityBuilder.property("oosReasonDesc", 9).id(50, 7910033927990899525L);
        entityBuilder.property("promotionWare", 9).id(51, 4500390297631390971L);
        entityBuilder.property("pickEndTime", 9).id(52, 9043291597961814495L);
        entityBuilder.property("modifiedWareCount", 5).id(53, 7711018168166569755L).flags(4);
        entityBuilder.property("wareMaxCount", 9).id(54, 6974483113107881227L);
        // isOnline is a non-null Bool. Several other yes/no-like fields here, such as hasPromotion
        // and isWareHandle, are Ints instead.
        entityBuilder.property("isOnline", 1).id(55, 1569203757164837843L).flags(4);
        entityBuilder.property("wareChangeState", 5).id(56, 1189560181017036637L).flags(4);
        entityBuilder.property("isWareHandle", 5).id(57, 4310035591026526282L).flags(4);
        entityBuilder.property("refOrderWareId", 6).id(58, 7453649688607959493L).flags(4);
        // hostWareId is a String here, while refOrderWareId just above is a Long.
        entityBuilder.property("hostWareId",  9).id(59, 6734559076749198556L);
        entityBuilder.property("presentType", 5).id(60, 8798251194571853521L).flags(4);
        entityBuilder.property("warePrePromotionType", 6).id(61, 8516777029595592786L).flags(4);
        entityBuilder.property("presentPromotionId", 6).id(62, 3807736862355947335L).flags(4);
        entityBuilder.property("pickWareCount", 5).id(63, 3398603461273129798L).flags(4);
        entityBuilder.property("oosImgUrl", 9).id(64, 6024980093841595142L);
        entityBuilder.property("scanChangeState", 5).id(65, 2704410221891792443L).flags(4);
        entityBuilder.property("sortBatchCode", 5).id(66, 8474984309691721437L).flags(4);
        entityBuilder.property("changeTime", 6).id(67, 3411434842575781355L).flags(4);
        entityBuilder.property("hasPromotion", 5).id(68, 3386836002653127205L).flags(4);
        entityBuilder.property("buyGiftSign", 9).id(69, 3659932924826238294L);
        entityBuilder.property("dcSendNum", 5).id(76, 4472057479330506016L).flags(4);
        entityBuilder.property("userBuyNum", 5).id(77, 4995718211548898792L).flags(4);
        entityBuilder.property("expiryDate", 9).id(82, 2315075309857725510L);
        // scanBarcode, with id 84, is the last declared property. The highest id, 90, is still the
        // one recorded as last.
        entityBuilder.property("scanBarcode", 5).id(84, 1413544888642567596L).flags(4);
        entityBuilder.entityDone();
    }

    /**
     * Defines WareCode, which links a scanned code and its parsed JSON to a SKU, an order ware and
     * a task.
     */
    private static void defineWareCodeEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("WareCode");
        // Local entity id 5. The last property id is 14, belonging to taksId, and id 4 is not used
        // by any property here.
        entityBuilder.id(5, 1485336282088806777L).lastPropertyId(14, 198885651523270328L);
        entityBuilder.flags(1);
        entityBuilder.property("dbId", 6).id(1, 6704543936179971406L).flags(1);
        entityBuilder.property("sku", 6).id(2, 210751618099504492L).flags(4);
        entityBuilder.property("orderWareId", 6).id(3, 3439088634783825891L).flags(4);
        // Declared fourth, but it takes id 14, the highest in this entity.
        entityBuilder.property("taksId", 6).id(14, 198885651523270328L).flags(4);
        entityBuilder.property("refOrderWareId", 6).id(5, 9080022857667295827L).flags(4);
        entityBuilder.property("promotionId", 6).id(6, 1106354858599993865L).flags(4);
        // The doubled spaces in these argument lists have no effect on the model.
        entityBuilder.property("hostWareId",  9).id(7,  4853488000014050666L);
        entityBuilder.property("wareCode",  9).id(8,  6253654381237933256L);
        entityBuilder.property("parsedCodeJson",  9).id(9,  5632614182333688558L);
        entityBuilder.property("wareType", 5).id(10, 4825852132751786878L).flags(4);
        entityBuilder.property("source", 5).id(11, 5266981116824080499L).flags(4);
        entityBuilder.property("buyGiftSign",  9).id(12,  7353062640938213916L);
        // isSanshou is a non-null Bool. The other fields are Longs, Ints or nullable Strings.
        entityBuilder.property("isSanshou",  1).id(13, 4514926433227370262L).flags(4);
        entityBuilder.entityDone();
    }

    /**
     * Defines WareHouseCode, which records per-container pick counts for a SKU within a task.
     */
    private static void defineWareHouseCodeEntity(ModelBuilder modelBuilder) {
        ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("WareHouseCode");
        // Local entity id 6. The last property id is 13, taksId's id, and id 10 is not used by any
        // property.
        entityBuilder.id(6, 1503413162313218537L).lastPropertyId(13, 2976176210563918518L);
        entityBuilder.flags(1);
        entityBuilder.property("dbId", 6).id(1, 2356439058085141050L).flags(1);
        entityBuilder.property("storehouseId", 9).id(2, 3041916501759345269L);
        entityBuilder.property("itemNum", 9).id(3, 2159670335532551800L);
        entityBuilder.property("matnr", 9).id(4, 5839676378005819128L);
        entityBuilder.property("wareNum", 5).id(5, 3669747756397857384L).flags(4);
        entityBuilder.property("skuId", 6).id(6, 4799354632656934227L).flags(4);
        entityBuilder.property("containerId", 9).id(7, 7910556877227566166L);
        entityBuilder.property("orderWareId", 6).id(8, 6125940124034469102L).flags(4);
        entityBuilder.property("pickedCount", 5).id(9, 8410351300356082642L).flags(4);
        // Declared after pickedCount, but its id, 13, is the highest, so it sets lastPropertyId.
        entityBuilder.property("taksId", 6).id(13, 2976176210563918518L).flags(4);
        entityBuilder.property("inputSource", 5).id(11, 7656763281209068490L).flags(4);
        // maxCount, a non-null Int, completes the entity before entityDone.
        entityBuilder.property("maxCount", 5).id(12,  4289828947817080041L).flags(4);
        entityBuilder.entityDone();
    }

}
