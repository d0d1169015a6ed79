/*
 * Models a currency profile as a tree of mutable beans: ProfileData holds Facts and IsoInfo, Facts
 * holds banknote and coin lists, nicknames, a short name and Units, and each Unit carries a
 * per-language Name. The outer getters such as getBanknotesList walk down through the private
 * getters of the inner classes, checking each level for null and returning null as soon as one is
 * missing. All nested classes are non-static inner classes, so each instance is tied to an
 * enclosing ProfileData object.
 */
package com.xe.android.commons.tmi.model;

import java.util.List;
import java.util.Map;

public class ProfileData {

    private Facts facts;
    private IsoInfo isoInfo;

    /**
     * Returns null rather than an empty list when facts or banknotes is unset; if banknotes exists
     * but its list was never set, the result is also null.
     */
    public List<CurrencyValue> getBanknotesList() {
        if (facts != null && facts.getBanknotes() != null) {
            return facts.getBanknotes().getCurrencyValueList();
        }
        return null;
    }

    /**
     * Same null rules as getBanknotesList, applied to the coins branch.
     */
    public List<CurrencyValue> getCoinsList() {
        if (facts != null && facts.getCoins() != null) {
            return facts.getCoins().getCurrencyValueList();
        }
        return null;
    }

    public Facts getFacts() {
        return facts;
    }

    public IsoInfo getIsoInfo() {
        return isoInfo;
    }

    /**
     * Only facts is checked here, so a set Facts whose nicknames were never assigned also returns
     * null.
     */
    public List<String> getNicknames() {
        if (facts != null) {
            return facts.getNicknames();
        }
        return null;
    }

    /**
     * Yields null when facts, units or the minor Unit is unset; getUnitPrimary follows the same
     * path for the primary Unit.
     */
    public Unit getUnitMinor() {
        if (facts != null && facts.getUnits() != null) {
            return facts.getUnits().getMinor();
        }
        return null;
    }

    public Unit getUnitPrimary() {
        if (facts != null && facts.getUnits() != null) {
            return facts.getUnits().getPrimary();
        }
        return null;
    }

    public void setFacts(Facts facts) {
        this.facts = facts;
    }

    public void setIsoInfo(IsoInfo isoInfo) {
        this.isoInfo = isoInfo;
    }

    public class CurrencyName {
        private Name singular;

        public Name getSingular() {
            return singular;
        }

        public void setSingular(Name singular) {
            this.singular = singular;
        }
    }

    public class CurrencyValue {
        private String frequency;
        private String unit;
        private String value;

        public String getFrequency() {
            return frequency;
        }

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public class CurrencyValueList {
        private List<CurrencyValue> currencyValueList;

        /**
         * Private, yet the enclosing ProfileData can call it, since Java grants an outer class
         * access to its inner classes' private members; outside code can only reach the list
         * through ProfileData.
         */
        private List<CurrencyValue> getCurrencyValueList() {
            return currencyValueList;
        }

        public void setCurrencyValueList(List<CurrencyValue> currencyValueList) {
            this.currencyValueList = currencyValueList;
        }
    }

    /**
     * Only currencyNameShort has a public getter; the other fields are read through ProfileData's
     * null-checking accessors.
     */
    public class Facts {
        private CurrencyValueList banknotes;
        private CurrencyValueList coins;
        private CurrencyName currencyNameShort;
        private List<String> nicknames;
        private Units units;

        private CurrencyValueList getBanknotes() {
            return banknotes;
        }

        private CurrencyValueList getCoins() {
            return coins;
        }

        public CurrencyName getCurrencyNameShort() { return currencyNameShort; }

        private List<String> getNicknames() { return nicknames; }

        private Units getUnits() {
            return units;
        }

        public void setBanknotes(CurrencyValueList banknotes) {
            this.banknotes = banknotes;
        }

        public void setCoins(CurrencyValueList coins) {
            this.coins = coins;
        }

        public void setCurrencyNameShort(CurrencyName currencyNameShort) {
            this.currencyNameShort = currencyNameShort;
        }

        public void setNicknames(List<String> nicknames) {
            this.nicknames = nicknames;
        }

        public void setUnits(Units units) {
            this.units = units;
        }
    }

    public class IsoInfo {
        private String symbol;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }
    }

    public class Name {
        private Map<String, String> langMap;

        public Map<String, String> getLangMap() {
            return langMap;
        }

        public void setLangMap(Map<String, String> langMap) {
            this.langMap = langMap;
        }
    }

    public class Unit {
        private Name name;
        private String symbol;
        private boolean symbolOnRight;
        /**
         * Primitive fields default to false and 0.0f when their setters are never called, so an
         * unset value cannot be told apart from zero.
         */
        private float value;

        public Name getName() {
            return name;
        }

        /**
         * Looks up the name for one language key; for example a langMap of {"en": "cent"} gives
         * "cent" for "en" and null for "fr", and a missing Name or map also gives null.
         */
        public String getNameString(String lang) {
            if (name != null && name.getLangMap() != null) {
                return name.getLangMap().get(lang);
            }
            return null;
        }

        public String getSymbol() {
            return symbol;
        }

        public float getValue() {
            return value;
        }

        public boolean isSymbolOnRight() {
            return symbolOnRight;
        }

        public void setName(Name name) {
            this.name = name;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public void setSymbolOnRight(boolean symbolOnRight) {
            this.symbolOnRight = symbolOnRight;
        }

        public void setValue(float value) {
            this.value = value;
        }
    }

    public class Units {
        private Unit minor;
        private Unit primary;

        private Unit getMinor() {
            return minor;
        }

        private Unit getPrimary() {
            return primary;
        }

        public void setMinor(Unit minor) {
            this.minor = minor;
        }

        public void setPrimary(Unit primary) {
            this.primary = primary;
        }
    }
}
