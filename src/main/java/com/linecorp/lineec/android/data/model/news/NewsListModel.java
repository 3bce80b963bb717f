/*
 * Holds one page of news entries parsed from JSON. valueOf builds an empty model and hands the
 * parser to the inherited populate, while the parseArray and parseValue overrides claim the items
 * and hasMore keys and pass every other key to the superclass. Each element of items is read
 * through a NewsListItemReader given this model and the parser.
 */
package com.linecorp.lineec.android.data.model.news;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;
import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.NewsListItemReader;

public class NewsListModel extends BaseJacksonModel {

	@Key
	public ArrayList<NewsModel> items;

	@Key
	public boolean hasMore;

	public NewsListModel() {
		super();
		// Starts with an empty list rather than null so callers can iterate before or without
		// parsing; hasMore stays false unless the JSON sets it.
		this.hasMore = false;
		this.items = new ArrayList<NewsModel>();
	}

	public boolean isEmpty() {
		return items == null || items.size() == 0;
	}

	@Override
	public String toString() {
		if (items != null && !items.isEmpty()) {
			StringBuilder sb = new StringBuilder();

			for (NewsModel model : items) {
				sb.append(model.toString()).append("\n");
			}

			return sb.toString();
		}

		return super.toString();
	}

	@Override
	protected void parseArray(JsonParser parser, String name) throws JsonParseException, IOException {
		if (name.equals("items")) {
			JacksonIterater.iterateArray(parser, new NewsListItemReader(
					this, parser));

		} else {
			super.parseArray(parser, name);
		}
	}

	@Override
	protected void parseValue(JsonParser parser, String name) throws JsonParseException, IOException {
		if (name.equals("hasMore")) {
			this.hasMore = parser.getBooleanValue();

		} else {
			super.parseValue(parser, name);
		}
	}


	public static NewsListModel valueOf(JsonParser parser) throws JsonParseException, IOException {
		NewsListModel model = new NewsListModel();
		model.populate(parser);

		return model;
	}

}
