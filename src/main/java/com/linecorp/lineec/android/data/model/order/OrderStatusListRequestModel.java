/*
 * Wraps a list of OrderStatusRequestModel entries into one request body, built one at a time with
 * add or converted in bulk from OrderStatusModel values by newRequestModel.
 */
package com.linecorp.lineec.android.data.model.order;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusListRequestModel extends BaseModel {

	@Key
	public List<OrderStatusRequestModel> requests;

	public OrderStatusListRequestModel() {
		this.requests = new ArrayList<OrderStatusRequestModel>();
	}

	public void add(OrderStatusRequestModel requestModel) {
		this.requests.add(requestModel);
	}

	/**
	 * Appends without clearing, so calling it twice on the same instance sends each status twice.
	 */
	public void convertFromOrderStatusListModel(List<OrderStatusModel> clientModels) {

		for (OrderStatusModel model : clientModels) {
			this.requests.add(new OrderStatusRequestModel(model));
		}
	}

	public static OrderStatusListRequestModel newRequestModel(List<OrderStatusModel> clientModels) {

		OrderStatusListRequestModel listRequestModel = new OrderStatusListRequestModel();
		listRequestModel.convertFromOrderStatusListModel(clientModels);
		return listRequestModel;
	}
}
