/*
 * Holds a playerRanking number and two lists of RankingPlayer entries, player and top, mapped from
 * JSON and written to an Android Parcel. The class is abstract and declares no CREATOR, so
 * restoring from a Parcel goes through a subclass calling the protected constructor. Both reading
 * and writing follow the same order: rank, then the player list, then the top list.
 */
package com.brivovex.toury.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "player_ranking",
        "player",
        "top"
})

public abstract class AbstractSubKlassement implements Parcelable {
    // Both lists start empty, so readTypedList has targets and the getters do not return null
    // unless a setter passes null.
    @JsonProperty("player")
    private List<RankingPlayer> player = new ArrayList<>();
    @JsonProperty("top")
    private List<RankingPlayer> top = new ArrayList<>();
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();
    @JsonProperty("player_ranking")
    private int playerRanking;

    public AbstractSubKlassement() {
    }

    // Reads rank, then player, then top, mirroring writeToParcel. Swapping the two list reads
    // would silently exchange their contents, since both hold RankingPlayer entries.
    protected AbstractSubKlassement(Parcel in) {
        playerRanking = in.readInt();
        in.readTypedList(player, RankingPlayer.CREATOR);
        in.readTypedList(top, RankingPlayer.CREATOR);
    }

    @JsonProperty("player_ranking")
    public int getPlayerRanking() {
        return playerRanking;
    }

    @JsonProperty("player_ranking")
    public void setPlayerRanking(int playerRanking) {
        this.playerRanking = playerRanking;
    }

    @JsonProperty("player")
    public List<RankingPlayer> getPlayer() {
        return player;
    }

    @JsonProperty("player")
    public void setPlayer(List<RankingPlayer> player) {
        this.player = player;
    }

    @JsonProperty("top")
    public List<RankingPlayer> getTop() {
        return top;
    }

    @JsonProperty("top")
    public void setTop(List<RankingPlayer> top) {
        this.top = top;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(playerRanking);
        dest.writeTypedList(player);
        dest.writeTypedList(top);
    }
}
