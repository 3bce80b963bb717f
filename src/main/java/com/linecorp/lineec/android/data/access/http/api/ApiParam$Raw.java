/*
 * Catalogs the shopping API endpoints as enum constants. Each constant holds an HTTP method name,
 * a path template, a query template and the Response subclass that the reply is parsed into.
 * ApiParam$Builder takes one constant, fills the placeholders through setPath and setQuery, and
 * appends the results after the base URL. For that reason each path starts with '/' and each
 * non-empty query template starts with '?'. Placeholders are numbered from {0} separately in the
 * path and in the query. The query template is used only when setQuery or setEncodeQuery is
 * called; otherwise no query is appended.
 */
package com.linecorp.lineec.android.data.access.http.api;

import com.linecorp.lineec.android.data.model.AutoReplyModelResponse;
import com.linecorp.lineec.android.data.model.BooleanModelResponse;
import com.linecorp.lineec.android.data.model.IntegerModelResponse;
import com.linecorp.lineec.android.data.model.ReportModelResponse;
import com.linecorp.lineec.android.data.model.Response;
import com.linecorp.lineec.android.data.model.account.RegisteredUserModelResponse;
import com.linecorp.lineec.android.data.model.block.BlockedShopListModelResponse;
import com.linecorp.lineec.android.data.model.block.BlockedShopModelResponse;
import com.linecorp.lineec.android.data.model.block.BlockedUserListModelResponse;
import com.linecorp.lineec.android.data.model.block.BlockedUserModelResponse;
import com.linecorp.lineec.android.data.model.category.CategoryListModelResponse;
import com.linecorp.lineec.android.data.model.chat.FetchMessagesModelResponse;
import com.linecorp.lineec.android.data.model.chat.FetchMessagesV2ModelResponse;
import com.linecorp.lineec.android.data.model.chat.FetchStatusesModelResponse;
import com.linecorp.lineec.android.data.model.chat.FetchStatusesV2ModelResponse;
import com.linecorp.lineec.android.data.model.chat.SendMessageModelResponse;
import com.linecorp.lineec.android.data.model.chat.SendReadModelResponse;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModelResponse;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountsModelResponse;
import com.linecorp.lineec.android.data.model.common.HandshakeModelResponse;
import com.linecorp.lineec.android.data.model.contact.ContactModelResponse;
import com.linecorp.lineec.android.data.model.contact.ContactTypesModelResponse;
import com.linecorp.lineec.android.data.model.goods.CommentListWithCountModelResponse;
import com.linecorp.lineec.android.data.model.goods.GoodsEndModelResponse;
import com.linecorp.lineec.android.data.model.goods.GoodsListModelResponse;
import com.linecorp.lineec.android.data.model.goods.GoodsModelResponse;
import com.linecorp.lineec.android.data.model.goods.PickListWithCountModelResponse;
import com.linecorp.lineec.android.data.model.home.HomeModelResponse;
import com.linecorp.lineec.android.data.model.news.NewsListModelResponse;
import com.linecorp.lineec.android.data.model.news.NoteModelResponse;
import com.linecorp.lineec.android.data.model.order.ChatOrderTrackingModelResponse;
import com.linecorp.lineec.android.data.model.order.OrderListModelResponse;
import com.linecorp.lineec.android.data.model.order.OrderModelResponse;
import com.linecorp.lineec.android.data.model.order.OrderNewModelResponse;
import com.linecorp.lineec.android.data.model.promotion.PromotionEnabledResponseModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionListModelResponse;
import com.linecorp.lineec.android.data.model.promotion.PromotionResponseModel;
import com.linecorp.lineec.android.data.model.promotion.PromotionTimeResponseModel;
import com.linecorp.lineec.android.data.model.push.RegisterPushModelResponse;
import com.linecorp.lineec.android.data.model.search.SearchUnifiedResponse;
import com.linecorp.lineec.android.data.model.shop.FollowShopListModelResponse;
import com.linecorp.lineec.android.data.model.shop.FollowerListWithCountModelResponse;
import com.linecorp.lineec.android.data.model.shop.LikeListWithCountModelResponse;
import com.linecorp.lineec.android.data.model.shop.SellerPushSettingModelResponse;
import com.linecorp.lineec.android.data.model.shop.ShopBuyerModelResponse;
import com.linecorp.lineec.android.data.model.shop.ShopListModelResponse;
import com.linecorp.lineec.android.data.model.shop.ShopModelResponse;
import com.linecorp.lineec.android.data.model.shop.ShopReviewListModelResponse;
import com.linecorp.lineec.android.data.model.shop.ShopReviewModelResponse;
import com.linecorp.lineec.android.data.model.shop.ShopWithItemsModelResponse;
import com.linecorp.lineec.android.data.model.shop.ShopWithStoryModelResponse;
import com.linecorp.lineec.android.data.model.shop.StoryListModelResponse;
import com.linecorp.lineec.android.data.model.shop.StoryModelResponse;
import com.linecorp.lineec.android.data.model.user.UserAddressModelResponse;
import com.linecorp.lineec.android.data.model.user.UserAddressesModelResponse;
import com.linecorp.lineec.android.data.model.user.UserFollowedShopListModelResponse;
import com.linecorp.lineec.android.data.model.user.UserPickedGoodsListModelResponse;
import com.linecorp.lineec.android.data.model.user.UserPushSettingModelResponse;

public enum ApiParam$Raw {
    /**
     * Neither template has placeholders, so this request can be built without calling setPath or
     * setQuery.
     */
    HANDSHAKE("GET", "/handshake", "", HandshakeModelResponse.class),

    /**
     * The only query argument, {0}, fills itemsPerCategory; the banners entry below has no
     * arguments and parses into the same HomeModelResponse.
     */
    GET_HOME("GET", "/v3/home", "?itemsPerCategory={0}", HomeModelResponse.class),
    GET_HOME_BANNERS("GET", "/v3/home/banners", "", HomeModelResponse.class),

    // ===== 상점 ( Shop ) =======================================
    SHOPS_GET("GET", "/shops", "?cursor={0}&fetchSize={1}&directionType={2}", ShopListModelResponse.class), // 최신 상점 목록

    /**
     * Path and query both use {0}: the first value given to setPath fills /shop/{0}, while the
     * first value given to setQuery fills itemFetchSize, and the second fills categoryId.
     */
    SHOP_INFO("GET", "/shop/{0}", "?itemFetchSize={0}&categoryId={1}", ShopModelResponse.class), // 상점 정보
    /**
     * Uses the same path as SHOP_INFO, but the query fixes itemFetch=true and takes six arguments,
     * {0} to {5}, in the order cursor, secondaryCursor, fetchSize, categoryId, sortBy,
     * directionType.
     */
    SHOP_INFO_WITH_ITEMS(
            "GET",
            "/shop/{0}",
            "?itemFetch=true&cursor={0}&secondaryCursor={1}&fetchSize={2}&categoryId={3}&sortBy={4}&directionType={5}",
            ShopWithItemsModelResponse.class), // 상점 정보

    /**
     * Creating a shop posts to /shop with no arguments, while edit and delete address the shop by
     * a single path argument.
     */
    SHOP_MAKE("POST", "/shop", "", ShopModelResponse.class), // 상점 만들기 (판매시작)
    SHOP_EDIT("PUT", "/shop/{0}", "", ShopModelResponse.class), // 상점 수정
    /**
     * Its path is a fixed literal with no placeholder, unlike the /shop/{0} entries around it.
     */
    SHOP_NAME_MODIFIABLE("GET", "/shop/hasModifiableName", "", BooleanModelResponse.class), // 샵 이름 수정 가능 여부
    SHOP_DELETE("DELETE", "/shop/{0}", "", BooleanModelResponse.class), // 상점 삭제

    /**
     * Follow and unfollow share one path and differ only in the method, POST versus DELETE.
     * Favorite, story like and item pick use the same pairing.
     */
    SHOP_FOLLOW("POST", "/shop/{0}/follow", "", BooleanModelResponse.class), // 상점 팔로우 하기
    SHOP_UNFOLLOW("DELETE", "/shop/{0}/follow", "", BooleanModelResponse.class), // 상점 언팔하기

    /**
     * The path placeholder fills the orderby segment. The query's four arguments start again at
     * {0}, so setPath and setQuery each get their own list.
     */
    SHOPS_FOLLOW_LIST("GET", "/user/follow/shops/orderby/{0}", "?cursor={0}&secondaryCursor={1}&fetchSize={2}&directionType={3}", FollowShopListModelResponse.class), // 팔로우한 상점들 리스트 가져오기

    SHOP_FAVORITE("POST", "/shop/{0}/favorite", "", BooleanModelResponse.class), // 상점 즐겨찾기
    SHOP_UNFAVORITE("DELETE", "/shop/{0}/favorite", "", BooleanModelResponse.class), // 상점 즐겨찾기 해제
    /**
     * Has no query template and no placeholders, so it carries no cursor or fetchSize.
     */
    SHOPS_FAVORITE_LIST("GET", "/user/favorite/shops", "", ShopListModelResponse.class), // 즐겨찾기한 상점들 리스트 가져오기

    // ===== 상점 리뷰 ( Shop Reviews ) ==========================
    SHOP_REVIEWS("GET", "/shop/{0}/reviews", "?cursor={0}&fetchSize={1}&directionType={2}", ShopReviewListModelResponse.class), // 리뷰 목록 가져오기
    /**
     * Needs two path arguments in order: {0} for the shop segment and {1} for the review segment.
     */
    SHOP_REVIEW_DELETE("DELETE", "/shop/{0}/review/{1}", "", BooleanModelResponse.class), // 리뷰 삭제하기

    /**
     * Writing, reading and modifying a review all use /shop/{0}/review with no review segment.
     * They differ only in method (POST, GET, PUT) and share one response class.
     */
    SHOP_WRITE_REVIEW("POST", "/shop/{0}/review", "", ShopReviewModelResponse.class), // 리뷰 작성 (별점 포함)
    SHOP_REVIEW("GET", "/shop/{0}/review", "", ShopReviewModelResponse.class), // 작성 리뷰 가져오기
    SHOP_MODIFY_REVIEW("PUT", "/shop/{0}/review", "", ShopReviewModelResponse.class), // 리뷰 수정하기

    // ===== 상점 회원 ( Shop User ) =============================
    // 상점 회원 관련 ( 구매자 입장에서 상점과의 관계를 위한 객체 )
    SHOP_BUYER("GET", "/shopBuyer/{0}", "", ShopBuyerModelResponse.class),
    /**
     * Matches MODIFY_SHOP_BUYER on the next line in method, path, query and response class, so
     * requests built from either are identical.
     */
    MAKE_SHOP_BUYER("POST", "/shopBuyer/{0}", "", ShopBuyerModelResponse.class),
    MODIFY_SHOP_BUYER("POST", "/shopBuyer/{0}", "", ShopBuyerModelResponse.class),

    // ===== 스토리 ( Story ) ====================================
    FOLLOW_GOODS_LIST("GET", "/user/follow/shops/items", "?cursor={0}&secondaryCursor={1}&fetchSize={2}&directionType={3}", GoodsListModelResponse.class), // 팔로우한 상점 아이템 가져오기
    /**
     * Uses the /v2 path with a three-argument query, while FOLLOW_GOODS_LIST above takes four
     * because it adds secondaryCursor as {1}.
     */
    FOLLOW_STORY_LIST("GET", "/v2/user/follow/shops/stories", "?cursor={0}&fetchSize={1}&directionType={2}",
            StoryListModelResponse.class),
    // 팔로우한 상점 스토리 가져오기

    // 스토리 관련
    STORY_WRITE("POST", "/shop/story", "", StoryModelResponse.class), // 스토리 쓰기
    /**
     * Delete, update and the /v2 STORY_END read each take the story as one path argument. Delete
     * parses into BooleanModelResponse; update and STORY_END return StoryModelResponse.
     */
    STORY_DELETE("DELETE", "/shop/story/{0}", "", BooleanModelResponse.class), // 스토리 삭제

    STORY_UPDATE("PUT", "/shop/story/{0}", "", StoryModelResponse.class), // 스토리 수정

    /**
     * The path's {0} fills the shop segment. The query's {0} to {2} are cursor, fetchSize and
     * directionType, the three-argument paging order shared by many list entries here.
     */
    STORY_INFO("GET", "/v2/shop/{0}/stories", "?cursor={0}&fetchSize={1}&directionType={2}", ShopWithStoryModelResponse.class), // 스토리 가져오기
    STORY_END("GET", "/v2/shop/story/{0}", "", StoryModelResponse.class), // 확장할 스토리 가져오기

    /**
     * Writing a comment replies with CommentListWithCountModelResponse, the same type the comment
     * list returns.
     */
    STORY_WRITE_COMMENT("POST", "/shop/story/{0}/comment", "", CommentListWithCountModelResponse.class), // 스토리 댓글 쓰기
    /**
     * Takes the story segment as {0} and the comment segment as {1}.
     */
    STORY_DELETE_COMMENT("DELETE", "/shop/story/{0}/comment/{1}", "", BooleanModelResponse.class), // 스토리 댓글 삭제
    STORY_GET_COMMENTS("GET", "/shop/story/{0}/comments", "?cursor={0}&fetchSize={1}&directionType={2}",
            CommentListWithCountModelResponse.class), // 스토리 댓글 가져오기

    /**
     * Like and unlike return IntegerModelResponse rather than a boolean, as do GOODS_PICK and
     * GOODS_PICK_CANCEL.
     */
    STORY_LIKES("GET", "/shop/story/{0}/likes", "?cursor={0}&fetchSize={1}&directionType={2}", LikeListWithCountModelResponse.class), // 스토리 좋아요 리스트
    STORY_LIKE("POST", "/shop/story/{0}/like", "", IntegerModelResponse.class), // 스토리 좋아요 추가하기
    STORY_UNLIKE("DELETE", "/shop/story/{0}/like", "", IntegerModelResponse.class), // 스토리 좋아요 취소하기

    // ===== 아이템 ( Items ) ====================================
    GOODS_INFO("GET", "/shop/{0}/item/{1}", "", GoodsModelResponse.class), // 아이템 정보 가져오기
    /**
     * Both item-read paths need two arguments, shop then item; GOODS_END adds the /v2 prefix and a
     * fixed /end segment.
     */
    GOODS_END("GET", "/v2/shop/{0}/item/{1}/end", "", GoodsEndModelResponse.class), // 아이템 확장 정보 가져오기

    GOODS_PICK("POST", "/shop/{0}/item/{1}/pick", "", IntegerModelResponse.class), // 아이템 찜하기
    GOODS_PICK_CANCEL("DELETE", "/shop/{0}/item/{1}/pick", "", IntegerModelResponse.class), // 아이템 찜하기 취소

    /**
     * Has no placeholders in its path and an empty query template.
     */
    TEST_GOODS_LIST("GET", "/items", "", GoodsListModelResponse.class), // 테스트용 아이템 목록 가져오기

    /**
     * Create takes only the shop argument, while update and delete add the item as {1}.
     */
    GOODS_CREATE("POST", "/shop/{0}/item", "", GoodsModelResponse.class), // 아이템 생성하기
    GOODS_UPDATE("PUT", "/shop/{0}/item/{1}", "", GoodsModelResponse.class), // 아이템 수정하기
    GOODS_DELETE("DELETE", "/shop/{0}/item/{1}", "", BooleanModelResponse.class), // 아이템 삭제

    /**
     * Item comment paths start at /item/{0} with no shop segment, unlike GOODS_INFO.
     */
    GOODS_WRITE_COMMENT("POST", "/item/{0}/comment", "", CommentListWithCountModelResponse.class), // 아이템 댓글 쓰기
    GOODS_DELETE_COMMENT("DELETE", "/item/{0}/comment/{1}", "", BooleanModelResponse.class), // 아이템 댓글 삭제
    GOODS_COMMENTS("GET", "/item/{0}/comments", "?cursor={0}&fetchSize={1}&directionType={2}",
            CommentListWithCountModelResponse.class), // 아이템 댓글 가져오기

    /**
     * Uses the same three-argument paging query as the item comment list.
     */
    GOODS_PICKED_USERS("GET", "/item/{0}/pick/users", "?cursor={0}&fetchSize={1}&directionType={2}",
            PickListWithCountModelResponse.class), // 아이템 찜한 사람 리스트

    // ===== 채팅 ( Chat ) =======================================
    @Deprecated
    FETCH_MESSAGES("GET", "/user/talks", "?cursor={0}&fetchSize=1000", FetchMessagesModelResponse.class), // 대화가 있는 상점 가져오기
    /**
     * FETCH_MESSAGES above fixes fetchSize at 1000 and takes only a cursor, and FETCH_STATUSES
     * takes only a cursor. FETCH_STATUSES_BY_ROOM replaces the latter with one path argument and
     * no query.
     */
    @Deprecated
    FETCH_STATUSES("GET", "/user/talkrooms/status", "?cursor={0}", FetchStatusesModelResponse.class), // 대화가 있는 상점 구매자 가져오기
    FETCH_STATUSES_BY_ROOM("GET", "/talkroom/{0}/status", "", FetchStatusesV2ModelResponse.class), // 대화방 상태 가져오기
    /**
     * Adds secondaryCursor and makes fetchSize the caller's {2}, where the older FETCH_MESSAGES
     * fixes it at 1000.
     */
    FETCH_MESSAGES_V2("GET", "/v2/user/talks", "?cursor={0}&secondaryCursor={1}&fetchSize={2}",
            FetchMessagesV2ModelResponse.class), // 대화가 있는 상점 가져오기

    /**
     * Every SEND_ entry except SEND_READ fills /shop/{0} through setPath and carries buyerId and
     * uniqueKey in the query. Their positions vary between entries, so the argument order must
     * follow each template.
     */
    SEND_ADDRESS("POST", "/shop/{0}/talk/userAddress", "?buyerId={0}&userAddressId={1}&uniqueKey={2}", SendMessageModelResponse.class), // 대화 보내기 (유저 주소)
    SEND_BANK_ACCOUNT("POST", "/shop/{0}/talk/shopBankAccount", "?buyerId={0}&bankAccountId={1}&uniqueKey={2}",
            SendMessageModelResponse.class), // 대화 보내기 (상점 은행 계좌)
    SEND_GOODS("POST", "/shop/{0}/talk/item", "?itemId={0}&buyerId={1}&uniqueKey={2}", SendMessageModelResponse.class), // 대화 보내기 (아이템)
    /**
     * The image value and, in SEND_PAYMENT_CONFIRM, the slip image travel as query values of a
     * POST rather than in a body.
     */
    SEND_IMAGE("POST", "/shop/{0}/talk/image", "?buyerId={0}&image={1}&uniqueKey={2}", SendMessageModelResponse.class), // 대화 보내기 (이미지)
    SEND_LOCATION("POST", "/shop/{0}/talk/location", "?buyerId={0}&uniqueKey={1}", SendMessageModelResponse.class), // 대화 보내기 (위치)
    SEND_ORDER("POST", "/shop/{0}/talk/order", "?buyerId={0}&orderId={1}&uniqueKey={2}", SendMessageModelResponse.class), // 대화 보내기 (주문)
    /**
     * A PUT on the talkroom path. Unlike the other SEND_ entries it has no uniqueKey, and its
     * query order is lastReadTalkId then buyerId.
     */
    SEND_READ("PUT", "/shop/{0}/talkroom/read", "?lastReadTalkId={0}&buyerId={1}", SendReadModelResponse.class), // 대화 읽음 체크했다고 보내기
    SEND_PAYMENT_CONFIRM("POST", "/shop/{0}/talk/depositSlip", "?buyerId={0}&image={1}&uniqueKey={2}", SendMessageModelResponse.class), // 대화 보내기 (입금 확인)
    /**
     * The message text is a query value, so free text with spaces, '&' or '=' needs the builder's
     * setEncodeQuery rather than setQuery.
     */
    SEND_TALK("POST", "/shop/{0}/talk", "?message={0}&buyerId={1}&uniqueKey={2}", SendMessageModelResponse.class), // 대화 보내기 (텍스트)

    /**
     * Both deletes take no arguments and differ only in the final path segment, talks versus
     * talksOnly.
     */
    DELETE_TALKS("DELETE", "/user/talks", "", BooleanModelResponse.class), // 대화 지우기
    DELETE_ONLY_TALKS("DELETE", "/user/talksOnly", "", BooleanModelResponse.class), // 대화만 지우기

    // ===== 사용자 ( User ) =====================================
    FETCH_ADDRESSES("GET", "/user/addresses", "", UserAddressesModelResponse.class), // 배송지 가져오기
    /**
     * Address entries live under /user, while bank account entries live under /shop/{0}. Account
     * calls therefore need the shop argument first, and MODIFY_ACCOUNT and DELETE_BANK_ACCOUNT add
     * the account as {1}.
     */
    ADD_ADDRESS("POST", "/user/address", "", UserAddressModelResponse.class), // 배송지 추가
    MODIFY_ADDRESS("PUT", "/user/address/{0}", "", UserAddressModelResponse.class), // 배송지 수정
    FETCH_ACCOUNTS("GET", "/shop/{0}/bankAccounts", "", BankAccountsModelResponse.class), // 입금 계좌 가져오기
    ADD_ACCOUNT("POST", "/shop/{0}/bankAccount", "", BankAccountModelResponse.class), // 입금 계좌 추가
    MODIFY_ACCOUNT("PUT", "/shop/{0}/bankAccount/{1}", "", BankAccountModelResponse.class), // 입금 계좌 수정
    DELETE_ADDRESS("DELETE", "/user/address/{0}", "", BooleanModelResponse.class), // 배송지 삭제
    DELETE_BANK_ACCOUNT("DELETE", "/shop/{0}/bankAccount/{1}", "", BooleanModelResponse.class), // 입금 계좌 삭제

    // 사용자 관련
    USER_INFO("GET", "/user", "", RegisteredUserModelResponse.class), // 내 정보 가져오기
    /**
     * USER_INFO above and these two entries share /user and one response class, differ only by
     * GET, POST and PUT, and take no arguments.
     */
    REGISTER_USER("POST", "/user", "", RegisteredUserModelResponse.class), // 회원 가입
    MODIFY_USER("PUT", "/user", "", RegisteredUserModelResponse.class), // 회원 정보 수정

    // ===== 푸시 ( Push ) ========================================
    REGISTER_PUSH("POST", "/user/push/register", "?deviceToken={0}", RegisterPushModelResponse.class), // 푸시 등록
    /**
     * REGISTER_PUSH above sends the device token as a query value. GET_PUSH and UNREGISTER_PUSH
     * instead take one path argument, under /user/push and /user/push/hash.
     */
    GET_PUSH("GET", "/user/push/{0}", "", RegisterPushModelResponse.class), // 등록된 푸시 가져오기
    UNREGISTER_PUSH("DELETE", "/user/push/hash/{0}", "", BooleanModelResponse.class), // 푸시 삭제

    // ===== 판매 ( Sales ) ======================================
    // 판매 관련
    GET_SHOP_ITEMS("GET", "/shop/{0}/items", "?cursor={0}&fetchSize={1}&onlyNormal=true", GoodsListModelResponse.class), // 상점 판매 물품 가져오기
    /**
     * GET_SHOP_ITEMS above fixes onlyNormal=true, so the caller passes only the shop, cursor and
     * fetchSize. GET_NEW_ORDER takes only buyerId.
     */
    GET_NEW_ORDER("GET", "/order/new", "?buyerId={0}", OrderNewModelResponse.class), // 직전 새로운 주문 가져오기
    GET_ORDER("GET", "/order/{0}", "", OrderModelResponse.class), // 주문서 상세 가져오기
    /**
     * The seller-wide list and GET_ORDERS_IN_CHAT share the query order sort, orderStatusId,
     * cursor, fetchSize. GET_ORDERS_IN_CHAT also needs two path arguments.
     */
    GET_ORDERS_SELLER_ALL("GET", "/orders", "?sort={0}&orderStatusId={1}&cursor={2}&fetchSize={3}", OrderListModelResponse.class), // 판매자 전체 주문가져오기
    GET_ORDERS_BUYER_ALL("GET", "/orders/buyer", "?cursor={0}&fetchSize={1}", OrderListModelResponse.class), // 구매자 전체 주문가져오기
    GET_ORDERS_IN_CHAT("GET", "/shop/{0}/orders/buyer/{1}", "?sort={0}&orderStatusId={1}&cursor={2}&fetchSize={3}",
            OrderListModelResponse.class), // 채팅에 있는 주문 가져오기
    MAKE_ORDER("POST", "/order", "", OrderModelResponse.class), // 주문서 만들기
    MODIFY_ORDER("PUT", "/order/{0}", "", OrderModelResponse.class), // 주문서 수정하기
    /**
     * Has no path placeholder, unlike MODIFY_ORDER above, which takes the order as {0}.
     */
    MODIFY_ORDER_TRACKING("PUT", "/order/tracking", "", ChatOrderTrackingModelResponse.class), // 주문서 배송 데이터 수정
    GET_PROMOTION_NEXT_RESERVATION_TIME("GET", "/promotion/reservationtime", "", PromotionTimeResponseModel.class), // 다음 가능한 프로모션 예약 시간 표시

    ADD_PROMOTION("POST", "/promotion", "", PromotionResponseModel.class), // 프로모션 추가
    DELETE_PROMOTION("DELETE", "/promotion/{0}", "", BooleanModelResponse.class), // 프로모션 삭제
    EDIT_PROMOTION("PUT", "/promotion/{0}", "", PromotionResponseModel.class), // 프로모션 수정
    /**
     * The /v2 list takes the shop as its path argument and the usual cursor, fetchSize,
     * directionType query.
     */
    GET_PROMOTIONS("GET", "/v2/shop/{0}/promotions", "?cursor={0}&fetchSize={1}&directionType={2}",
            PromotionListModelResponse.class), // 프로모션 가져오기
    GET_PROMOTION("GET", "/promotion/{0}", "", PromotionResponseModel.class), // 프로모션 가져오기
    GET_PROMOTION_PERMISSION("GET", "/v3/promotion/enabled", "", PromotionEnabledResponseModel.class), // 프로모션 권한 가져오기

    // 사용자 프로모션 가져오기
    GET_USER_PROMOTIONS("GET", "/v2/user/promotions", "?cursor={0}&fetchSize={1}&directionType={2}", PromotionListModelResponse.class),
    /**
     * The /v2 user list above and this /v3 one take the same query and parse into the same class;
     * only the version prefix differs.
     */
    GET_USER_PROMOTIONS_V3("GET", "/v3/user/promotions", "?cursor={0}&fetchSize={1}&directionType={2}", PromotionListModelResponse.class),
    GET_USER_PROMOTIONS_UNREAD_COUNT("GET", "/user/promotions/unread/count", "", IntegerModelResponse.class), // 사용자 프로모션 카운트 가져오기
    PUT_USER_PROMOTIONS_READ_ALL("PUT", "/user/promotions/read/all", "", BooleanModelResponse.class), // 사용자 프로모션 업데이트 : 모두 읽음
    /**
     * Takes an id range as two query arguments, idLow then idHigh.
     */
    PUT_USER_PROMOTIONS_READ("PUT", "/user/promotions/read", "?idLow={0}&idHigh={1}", BooleanModelResponse.class), // 사용자 프로모션 업데이트 : 범위 지정

    // ===== 카테고리 ( Category ) ===============================
    GET_CATEGORIES("GET", "/shop/{0}/promotions", "", CategoryListModelResponse.class),

    // 카테고리 통한 아이템, 상점 리스트 가져오기
    GET_GOODS_IN_CATEGORY("GET", "/category/{0}/itemsWithChildren/{1}",
            "?cursor={0}&secondaryCursor={1}&fetchSize={2}&directionType={3}", GoodsListModelResponse.class),
    /**
     * Category goods and shops lists both take two path arguments and a four-argument paging query
     * that includes secondaryCursor.
     */
    GET_SHOPS_IN_CATEGORY("GET", "/category/{0}/shops/{1}",
            "?cursor={0}&secondaryCursor={1}&fetchSize={2}&directionType={3}", ShopListModelResponse.class),

    /**
     * Extends the GET_GOODS_IN_CATEGORY query with a fifth argument, dpcId as {4}.
     */
    GET_GOODS_IN_DISPLAY_CATEGORY("GET", "/category/{0}/itemsWithChildren/{1}",
            "?cursor={0}&secondaryCursor={1}&fetchSize={2}&directionType={3}&dpcId={4}",
            GoodsListModelResponse.class), // 전시 분류 카테고리
    /**
     * Matches GET_SHOPS_IN_CATEGORY in all four fields, with no dpcId argument.
     */
    GET_SHOPS_IN_DISPLAY_CATEGORY("GET", "/category/{0}/shops/{1}",
            "?cursor={0}&secondaryCursor={1}&fetchSize={2}&directionType={3}", ShopListModelResponse.class), // 전시 분류 카테고리

    // 카테고리, 아이템, 상점 검색
    SEARCH_GOODS_IN_CATEGORY("GET", "/search/items",
            "?sort={0}&keyword={1}&cursor={2}&fetchSize={3}&childCategoryId={4}&parentCategoryId={5}",
            GoodsListModelResponse.class),
    /**
     * The three search entries share a six-argument query order: sort, keyword, cursor, fetchSize,
     * childCategoryId, parentCategoryId. Only SEARCH_GOODS_IN_SHOP adds a path argument. The
     * keyword is free text, so setEncodeQuery fits it.
     */
    SEARCH_SHOPS_IN_CATEGORY("GET", "/search/shop",
            "?sort={0}&keyword={1}&cursor={2}&fetchSize={3}&childCategoryId={4}&parentCategoryId={5}",
            ShopListModelResponse.class),
    SEARCH_GOODS_IN_SHOP("GET", "/search/{0}/items",
            "?sort={0}&keyword={1}&cursor={2}&fetchSize={3}&childCategoryId={4}&parentCategoryId={5}",
            GoodsListModelResponse.class),

    /**
     * Takes eight query arguments, with separate cursor and fetch size values for shops and items,
     * and puts sort last as {7}, whereas the other search entries put it first.
     */
    SEARCH_UNIFIED("GET", "/search/unified", "?keyword={0}&shopCursor={1}&shopFetchSize={2}&itemCursor={3}&itemFetchSize={4}&childCategoryId={5}&parentCategoryId={6}&sort={7}", SearchUnifiedResponse.class),

    // ===== 뉴스 ( News ) =======================================
    GET_NEWS("GET", "/news", "", NewsListModelResponse.class), // 소식 목록 가져오기
    /**
     * The single path argument follows read/all; NEWS_READ below takes one argument under
     * /news/read.
     */
    NEWS_READ_ALL("PUT", "/news/read/all/{0}", "", BooleanModelResponse.class), // 읽지 않은 소식 모두 읽음 처리

    /**
     * Buyer and seller news share one query order: refresh, cursor, fetchSize, directionType.
     */
    GET_BUYER_NEWS("GET", "/news/buyer", "?refresh={0}&cursor={1}&fetchSize={2}&directionType={3}",
            NewsListModelResponse.class), // 소식 목록 가져오기 (구매자)
    GET_SELLER_NEWS("GET", "/news/seller", "?refresh={0}&cursor={1}&fetchSize={2}&directionType={3}",
            NewsListModelResponse.class), // 소식 목록 가져오기 (판매자)

    /**
     * Takes no path or query arguments.
     */
    MAKE_ORDER_STATUS("PUT", "/order/status", "", BooleanModelResponse.class), // 주문 상태 변경하기
    NEWS_READ("PUT", "/news/read/{0}", "", BooleanModelResponse.class), // 소식 읽음 처리

    /**
     * Has no path argument, while the next entry takes one under /user/{0}; both parse into
     * UserPickedGoodsListModelResponse.
     */
    GET_PICKED_GOODS_LIST("GET", "/user/pick/items", "?cursor={0}&secondaryCursor={1}&fetchSize={2}&directionType={3}",
            UserPickedGoodsListModelResponse.class), // 찜한 상품 목록 가져오기
    GET_USER_PICKED_GOODS_LIST("GET", "/user/{0}/pick/items",
            "?cursor={0}&secondaryCursor={1}&fetchSize={2}&directionType={3}",
            UserPickedGoodsListModelResponse.class), // 사용자 찜한 상품 목록 가져오기
    /**
     * The orderby segment is fixed to updated here, whereas in SHOPS_FOLLOW_LIST it is the path
     * argument.
     */
    GET_USER_FOLLOWED_SHOP_LIST("GET", "/user/{0}/follow/shops/orderby/updated",
            "?cursor={0}&secondaryCursor={1}&fetchSize={2}&directionType={3}"
            , UserFollowedShopListModelResponse.class), // 사용자가 팔로우 중인 상점 목록 가져오기
    GET_SHOP_FOLLOWED_USER_LIST("GET", "/shop/{0}/follow/users", "?cursor={0}&fetchSize={1}&directionType={2}",
            FollowerListWithCountModelResponse.class), // 팔로워 목록 가져오기
    /**
     * Each of these three order updates takes the order as its single path argument.
     */
    PUT_ADDRESS_TO_ORDER("PUT", "/order/{0}/userAddress", "", OrderModelResponse.class), // 주문서의 주소 변경하기
    PUT_BANK_ACCOUNT_TO_ORDER("PUT", "/order/{0}/bankAccount", "", OrderModelResponse.class), // 주문서 은행 계좌정보 넣기
    ORDER_CANCEL("PUT", "/order/{0}/cancel", "", BooleanModelResponse.class), // 주문 취소 요청하기

    GET_MODIFIABLE_USER_NAME("GET", "/user/hasModifiableName", "", BooleanModelResponse.class), // 변경 가능한 유저 이름 여부

    /**
     * GET and PUT on the same settings path return the same response class; the seller settings
     * below follow the same pattern.
     */
    GET_USER_PUSH_SETTING("GET", "/user/settings/push/promotion", "", UserPushSettingModelResponse.class), // 사용자 푸시

    PUT_USER_PUSH_SETTING("PUT", "/user/settings/push/promotion", "", UserPushSettingModelResponse.class), // 사용자 푸시
    GET_SELLER_PUSH_SETTING("GET", "/user/settings/push/news/seller", "", SellerPushSettingModelResponse.class), // 판매자 푸시 정보 가져오기
    PUT_SELLER_PUSH_SETTING("PUT", "/user/settings/push/news/seller", "", SellerPushSettingModelResponse.class), // 판매자 푸시 정보 업데이트

    /**
     * Neither entry has placeholders.
     */
    LOG_CLICK("POST", "/log/click", "", BooleanModelResponse.class),
    REPORT("POST", "/report", "", ReportModelResponse.class),

    /**
     * Passes memo and orderStatusId in the query, while the /v2 form below has an empty query
     * template.
     */
    PUT_ORDER_FLAG_MEMO("PUT", "/order/{0}/memoAndFlag", "?memo={0}&orderStatusId={1}", OrderModelResponse.class),
    PUT_ORDER_FLAG_MEMO_V2("PUT", "/v2/order/{0}/memoAndFlag", "", OrderModelResponse.class),

    /**
     * Takes one path argument under /note.
     */
    GET_NOTE("GET", "/note/{0}", "", NoteModelResponse.class),

    /**
     * The blocked lists take only a cursor.
     */
    GET_BLOCKED_SHOPS("GET", "/shops/blocked", "?cursor={0}", BlockedShopListModelResponse.class),
    GET_BLOCKED_USERS("GET", "/users/blocked", "?cursor={0}", BlockedUserListModelResponse.class),

    /**
     * These entries, like the autoanswer, contact and login-info entries below, have a null query
     * template rather than "". No query is appended as long as setQuery and setEncodeQuery are not
     * called.
     */
    PUT_BLOCKED_SHOP_BY_NAME("PUT", "/shop/blockByName", null, BlockedShopModelResponse.class),
    PUT_BLOCKED_USER_BY_NAME("PUT", "/user/blockByName", null, BlockedUserModelResponse.class),
    PUT_BLOCKED_SHOP_BY_ID("PUT", "/shop/blockById", null, BlockedShopModelResponse.class),
    PUT_BLOCKED_USER_BY_ID("PUT", "/user/blockById", null, BlockedUserModelResponse.class),

    /**
     * Unblocking passes the blocked id as a query value of a DELETE, not in the path.
     */
    DEL_BLOCKED_SHOP("DELETE", "/shop/block", "?blockedShopId={0}", BooleanModelResponse.class),
    DEL_BLOCKED_USER("DELETE", "/user/block", "?blockedUserId={0}", BooleanModelResponse.class),

    /**
     * Add and get take only the shop argument; modify and delete add the answer as {1}.
     */
    ADD_AUTOANSWER("POST", "/shop/{0}/autoAnswer", null, AutoReplyModelResponse.class),
    MODIFY_AUTOANSWER("PUT", "/shop/{0}/autoAnswer/{1}", null, AutoReplyModelResponse.class),
    GET_AUTOANSWER("GET", "/shop/{0}/autoAnswer", null, AutoReplyModelResponse.class),
    DELETE_AUTOANSWER("DELETE", "/shop/{0}/autoAnswer/{1}", null, BooleanModelResponse.class),

    /**
     * Neither contact entry takes arguments.
     */
    CONTACT_TYPES("GET", "/contactTypes", null, ContactTypesModelResponse.class),
    CONTACT("POST", "/contact", null, ContactModelResponse.class),

    PUT_LOGIN_INFO("PUT", "/user/loginInfo", null, BooleanModelResponse.class),

    /**
     * This semicolon ends the constant list, so new constants go above it.
     */
    ;

    /**
     * These fields are package-private and non-final; ApiParam$Builder reads them directly from
     * the same package.
     */
    String httpMethod;
    String urlTemplate;
    String queryTemplate;
    Class<? extends Response<?>> parsedClass;

    /**
     * Runs once per constant during class initialization. queryTemplate may be null, as several
     * constants pass it.
     */
    ApiParam$Raw(String httpMethod, String urlTemplate, String queryTemplate,
                 Class<? extends Response<?>> parsedClass) {
        this.httpMethod = httpMethod;
        this.urlTemplate = urlTemplate;
        this.queryTemplate = queryTemplate;
        this.parsedClass = parsedClass;
    }
}
