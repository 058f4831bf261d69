/*
 * Immutable event holding a main region id and a region id, both set once by the constructor and
 * read only through getters.
 */
package com.galdavio.smart.myapplication.event;

//区域发生变化
public class RegionalChangeEvent {
    private int regionalId;
    private int mainRegionalId;//总区域id

    /**
     * The main region id comes first.
     */
    public RegionalChangeEvent(int mainRegionalId, int regionalId) {
        this.regionalId = regionalId;
        this.mainRegionalId = mainRegionalId;
    }

    public int getRegionalId() {
        return regionalId;
    }

    public int getMainRegionalId() {
        return mainRegionalId;
    }
}
