/*
 * Flattens an OrderModel into a request body: the buyer reduced to its id, each order item
 * converted to an OrderGoodsModelRequest, receiver details pulled from the shop buyer's address,
 * and tracking and bank account fields copied across. Only the two-argument constructor can leave
 * items and receiver fields out; the one-argument constructor and newOrderModelRequest pass false
 * and so include them.
 */
package com.linecorp.lineec.android.data.model.order;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModel;

import java.util.ArrayList;
import java.util.List;

public class OrderModelRequest extends BaseModel {

	@Key
	public long buyerId;

	@Key
	public double deliveryFee;

	@Key
	public double discount;

	@Key
	public List<OrderGoodsModelRequest> items = new ArrayList<OrderGoodsModelRequest>();

	@Key
	public String memo;

	@Key
	public String orderNumber;

	@Key
	public long orderStatusId;

	@Key
	public String receiverAddress;

	@Key
	public String receiverEmail;

	@Key
	public String receiverName;

	@Key
	public String receiverPhoneNumber;

	@Key
	public String receiverZipCode;

	@Key
	public String trackingCompanyKey;
	
	@Key
	public String trackingCompany;

	@Key
	public String trackingId;

	@Key
	public String trackingIdRegisterType;

	@Key
	public List<BankAccountModel> shopBankAccounts = new ArrayList<BankAccountModel>();

	public OrderModelRequest() {

	}

	public OrderModelRequest(OrderModel orderModel) {
		this(orderModel, false);
	}

	/**
	 * isSkipItems가 true이면 상품 리스트와 수령인 정보를 리퀘스트에서 제외한다.
	 * @param orderModel
	 * @param isSkipItems
	 */
	public OrderModelRequest(OrderModel orderModel, boolean isSkipItems) {

		this();

		// Reads buyer.id directly, so orderModel.buyer must not be null.
		this.buyerId = orderModel.buyer.id;
		this.deliveryFee = orderModel.deliveryFee;
		this.discount = orderModel.discount;

		// A fresh empty list is assigned first, so a skipped request sends an empty item list
		// rather than null.
		this.items = new ArrayList<OrderGoodsModelRequest>();
		if (!isSkipItems) {
			for (OrderGoodsModel goodsModel : orderModel.orderItems) {
				this.items.add(new OrderGoodsModelRequest(goodsModel));
			}
		}

		this.memo = orderModel.memo;
		this.orderNumber = orderModel.orderNumber;
		this.orderStatusId = orderModel.orderStatusId;

		// When skipped, the five receiver fields stay null; otherwise each getter reads
		// orderModel.shopBuyer.userAddress, which must be non-null.
		if (!isSkipItems) {
		this.receiverAddress = orderModel.getReceiverAddress();
		this.receiverEmail = orderModel.getReceiverEmail();
		this.receiverName = orderModel.getReceiverName();
		this.receiverPhoneNumber = orderModel.getReceiverPhoneNumber();
		this.receiverZipCode = orderModel.getReceiverZipCode();
		}

		this.trackingCompanyKey = orderModel.trackingCompanyKey;
		this.trackingCompany = orderModel.trackingCompany;
		this.trackingId = orderModel.trackingId;
		this.trackingIdRegisterType = orderModel.trackingIdRegisterType;
		// The list is new but its BankAccountModel entries are the same objects as in orderModel,
		// not clones.
		this.shopBankAccounts = new ArrayList<BankAccountModel>();
		for (BankAccountModel bankAccountModel : orderModel.shopBankAccounts) {
			this.shopBankAccounts.add(bankAccountModel);
		}
	}

	public static OrderModelRequest newOrderModelRequest(OrderModel model) {
		return new OrderModelRequest(model);
	}
}
