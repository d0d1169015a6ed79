/*
 * Holds a currency's profile details as a tree of nested objects under one Facts field: nicknames,
 * a primary and a minor unit, each with a symbol and names in several languages, and lists of coin
 * and banknote denominations. The outer class's public getters walk down that tree and return null
 * as soon as any link on the path is null. Callers therefore need one null check on the result
 * instead of one at every level.
 */
package com.xe.currency.data;

import java.util.List;
import java.util.Map;

public class ProfileData {

    private Facts facts;

    public List<String> getNicknames() {
        return (null != facts? facts.getNicknames() : null);
    }

    public Unit getUnitPrimary() {
        return (null != facts && null != facts.getUnits()? facts.getUnits().getPrimary() : null );
    }

    public Unit getUnitMinor() {
        return (null != facts && null != facts.getUnits()? facts.getUnits().getMinor() : null );
    }

    public List<CurrencyValue> getCoinsList() {
        // Null comes back when facts is null, when coins is null, or when the list inside coins is
        // null. An empty list is passed through unchanged.
        return (null != facts && null != facts.getCoins()? facts.getCoins().getCurrencyValueList() : null );
    }

    public List<CurrencyValue> getBanknotesList() {
        return (null != facts && null != facts.getBanknotes()? facts.getBanknotes().getCurrencyValueList() : null );
    }


    /**
     * The nested types are inner (non-static) classes with private getters. Java still lets the
     * enclosing ProfileData call those getters, which is how the outer accessors read them while
     * other classes cannot.
     */
    public class Facts {

        private List<String> nicknames;
        private Units units;
        private CurrencyValueList coins;
        private CurrencyValueList banknotes;


        private List<String> getNicknames() {
            return nicknames;
        }

        private CurrencyValueList getCoins() {
            return coins;
        }

        private CurrencyValueList getBanknotes() {
            return banknotes;
        }

        private Units getUnits() {
            return units;
        }

    }

    public class Units {

        private Unit primary;
        private Unit minor;

        private Unit getMinor() {
            return minor;
        }

        private Unit getPrimary() {
            return primary;
        }

    }

    public class Unit {

        private String symbol;
        private Name name;
        /**
         * symbolOnRight is a primitive, so it reads false when it was never set.
         */
        private boolean symbolOnRight;

        public String getSymbol() {
            return symbol;
        }

        public boolean isSymbolOnRight() {
            return symbolOnRight;
        }

        /**
         * The requested language is lowercased before lookup, so "EN" and "en" hit the same key,
         * and keys must be stored in lowercase to match. A null language throws
         * NullPointerException at toLowerCase. A missing name, a missing map or an absent key
         * yields null.
         */
        public String getNameString(String language) {
            String result = null;
            String lang = language.toLowerCase();
            if (null != name && null != name.getLangMap()) {
                result = name.getLangMap().get(lang);
            }
            return result;
        }

    }

    public class Name {

        /**
         * Maps a lowercase language key to the unit's name in that language. It is read through
         * Unit.getNameString.
         */
        private Map<String, String> langMap;

        public Map<String, String> getLangMap() {
            return langMap;
        }

    }

    public class CurrencyValueList {

        private List<CurrencyValue> currencyValueList;

        private List<CurrencyValue> getCurrencyValueList() {
            return currencyValueList;
        }

    }

    public class CurrencyValue {

        /**
         * value, frequency and unit are kept as plain strings; nothing here parses them.
         */
        private String value;
        private String frequency;
        private String unit;

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }

        public String getFrequency() {
            return frequency;
        }

    }

}
