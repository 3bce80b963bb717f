/*
 * Holds one page of blocked users parsed from JSON: items holds the entries and hasMore tells
 * whether the server has further ones. Parsing fills items through BlockedUserListItemParser.
 * Afterwards addItem, removeItem and isExistItem edit the list by the blocked user's id, and
 * getLastCursor gives the created value of the last entry.
 */
package com.linecorp.lineec.android.data.model.block;

import com.google.api.client.util.Key;
import com.linecorp.lineec.android.data.model.BaseJacksonModel;

import java.io.IOException;
import java.util.ArrayList;

import jp.quatenex.line.android.common.lib.api.helper.JacksonIterater;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.JsonParser;

import unnamed.BlockedUserListItemParser;

public class BlockedUserListModel extends BaseJacksonModel {

    @Key
    public boolean hasMore = false;

    @Key
    public ArrayList<BlockedUserModel> items = new ArrayList<BlockedUserModel>();


    public BlockedUserListModel(){
        super();
    }

    /**
     * Precondition: items must be non-empty, because on an empty list items.get(-1) throws
     * IndexOutOfBoundsException.
     */
    public long getLastCursor() {
        return items.get(items.size()-1).created;
    }

    public boolean isEmpty() {
        // Checks for null as well, since items is a public field that callers can set to null.
        return this.items == null || this.items.size() == 0;
    }

    public void addItem(BlockedUserModel item){
        // Skips null, empty and already-listed users, and puts a new one at index 0, so adding C
        // to [A, B] gives [C, A, B].
        if(item!=null && !item.isEmpty() && !isExistItem(item.blockedUser.id)){
            items.add(0,item);
        }
    }

    public void removeItem(long userId){
        // Stops after the first match, so only one entry per id is removed; an unknown id leaves
        // the list unchanged.
        for(int i=0;i< items.size();i++){
            if(items.get(i).blockedUser.id==userId){
                items.remove(i);
                break;
            }
        }
    }

    public boolean isExistItem(long userId){
        boolean res = false;
        for(int i=0;i< items.size();i++){
            if(items.get(i).blockedUser.id==userId){
                res = true;
                break;
            }
        }

        return res;
    }

    @Override
    protected void parseArray(JsonParser jp, String key) throws JsonParseException, IOException {
        if (key.equals("items")) {
            JacksonIterater.iterateArray(jp, new BlockedUserListItemParser(this, jp));
        } else {
            super.parseArray(jp, key);
        }
    }

    @Override
    protected void parseValue(JsonParser jp, String key) throws JsonParseException, IOException {

        if (key.equals("hasMore")) {
            this.hasMore = jp.getBooleanValue();
        } else {
            super.parseValue(jp, key);
        }

    }

    public static BlockedUserListModel valueOf(JsonParser jp) throws JsonParseException, IOException {
        BlockedUserListModel model = new BlockedUserListModel();
        model.populate(jp);
        return model;
    }
}
