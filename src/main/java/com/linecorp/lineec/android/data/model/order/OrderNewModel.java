/*
 * Holds an order id, a list of order statuses, a receiver, a buyer and shop bank accounts read
 * from JSON. Every field starts with a non-null default, so valueOf leaves a field empty rather
 * than null when the JSON omits it. Nested shopBuyer and buyer objects replace their defaults
 * outright, the orderStatus and shopBankAccounts arrays are walked element by element by iterators
 * built around this model, and any other name falls through to the base class.
 */
package com.linecorp.lineec.android.data.model.order;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;
import com.linecorp.lineec.android.data.model.chat.extra.BankAccountModel;
import com.linecorp.lineec.android.data.model.user.UserModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.OrderStatusIterator;
import unnamed.OrderNewBankAccountsIterator;

public class OrderNewModel extends BaseJacksonModel {

	@Key
	public String orderId = "";
	
	@Key
	public List<OrderStatusModel> orderStatus = new ArrayList<OrderStatusModel>();
	
	@Key
	public OrderReceiverModel shopBuyer = new OrderReceiverModel();
	
	@Key
	public UserModel buyer = new UserModel();
	
	@Key
	public ArrayList<BankAccountModel> shopBankAccounts = new ArrayList<BankAccountModel>();
	
	@Override
	protected void parseObject(
		JsonParser jp, String name) throws JsonParseException, IOException
	{
		if (name.equals("shopBuyer")) {
			this.shopBuyer = OrderReceiverModel.valueOf(jp);
		} else if(name.equals("buyer")) {
			this.buyer = UserModel.valueOf(jp);
		} else
			super.parseObject(jp, name);
	}

	@Override
	protected void parseArray(
		JsonParser jp, String name) throws JsonParseException, IOException {
	
		if (name.equals("orderStatus")) {
			JacksonIterater.iterateArray(jp, new OrderStatusIterator(this, jp));
		} else if(name.equals("shopBankAccounts")) {
			JacksonIterater.iterateArray(jp, new OrderNewBankAccountsIterator(this, jp));
		} else
			super.parseArray(jp, name);
	}

	@Override
	protected void parseValue(
		JsonParser jp, String name) throws JsonParseException, IOException
	{
		if (name.equals("orderId")) {
			// The id is kept as raw text, unlike OrderModel.id, which is converted to a long.
			this.orderId = jp.getText();
		} else
			super.parseValue(jp, name);
	}

	public static OrderNewModel valueOf(JsonParser jp)
		throws JsonParseException, IOException
	{
		OrderNewModel model = new OrderNewModel();
		model.populate(jp);
		return model;
	}

}
