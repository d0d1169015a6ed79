/*
 * Keeps one shared, ordered list of CurrencyData entries and a base currency, tracked by both
 * index and code, and recomputes every other entry's amount from the base's amount. On first
 * construction it fills the list either from the legacy store, followed by a metadata migration,
 * or from the newer cached file; a preference flag picks which. Callers add, remove, reorder or
 * replace the list, and the base index is clamped back into range after such changes. Currencies
 * added from outside (a from/to pair and a location currency) are recorded in default
 * SharedPreferences so they can be taken out again later. A listener hears about amount changes
 * and membership changes, and saveToFile writes the list back in the cached format.
 */
package com.xe.currency.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.google.android.gms.wearable.h;
import com.xe.android.commons.tmi.model.CurrencyMetadata;
import com.xe.currency.activity.a_2;
import com.xe.currency.e.d.d;
import com.xe.currency.f.f;
import com.xe.currency.f.g;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

public class CurrenciesDataManager {

	/**
	 * Order is display order and basePosition indexes into it. getActiveList hands out this same
	 * object, so edits made by callers change the manager's state directly.
	 */
	private ArrayList<CurrencyData> activeList;
	private int basePosition;
	/**
	 * setBaseByCode and setBaseByPosition keep this in step with basePosition; remove and the
	 * obsolete-currency sweeps shift only basePosition.
	 */
	private String baseCode;
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static CurrenciesDataManager instance;
	private CurrenciesDataListener currenciesDataListener;
	/**
	 * Milliseconds of the last rate sync, persisted under "timestamp"; 0 means no stored value.
	 */
	private long lastUpdate;
	/**
	 * Assigned only after loading finishes, so the loading methods use their context argument
	 * instead of this field.
	 */
	private Context context;
	private final String TEMP_FROM_KEY = "tempFromCurrency";
	private final String TEMP_TO_KEY = "tempToCurrency";
	private final String TEMP_LOC_KEY = "tempLocCurrency";
	/**
	 * Slot 0 holds the external from code, slot 1 the to code and slot 2 the location code; an
	 * empty string means nothing was added for that slot.
	 */
	private String[] tempCurrencies = {"", "", ""};

	private CurrenciesDataManager(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		lastUpdate = prefs.getLong("timestamp", 0);
		activeList = new ArrayList<>();

		// The flag is set even if the legacy load failed, because loadFromFile catches its own
		// errors, so migration is attempted only once.
		if(!prefs.getBoolean("tmi4_migration", false)){
			// Load metadata and rates from old persistence cache
			loadFromFile(context);

			// migrate metadata into CurrencyData
			migrateTmi4Metadata();

			// key to avoid future loading and migration
			prefs.edit().putBoolean("tmi4_migration", true).apply();
			g.a(3, "TMI_LOG", "Migrating Tmi4 metadata and rates");
		}
		else{
			// read the tmi4 cache
			loadfromTmi4File(context);
			g.a(3, "TMI_LOG", "Load Tmi4 metadata and rates from file");
		}

		// The field is set here, after both loading paths have run.
		this.context = context;
	}

	// Helper to migrate the legacy info of each loaded currency into its metadata
	private void migrateTmi4Metadata() {
		for(CurrencyData data : activeList) {
			data.migrateInfoIntoMetadata();
		}
	}

	public static CurrenciesDataManager getInstance(Context context) {

		if (instance == null) {
			// The application context is stored, and later calls ignore their argument.
			instance = new CurrenciesDataManager(context.getApplicationContext());
		}

		return instance;
	}

	public void setCurrenciesDataListener(CurrenciesDataListener listener) {
		currenciesDataListener = listener;
	}

	/**
	 * A base with no amount gets 1, then each other entry derives its amount from the base before
	 * the listener hears of it. On an empty list getBaseCurrency throws before the null check,
	 * which only catches a null element.
	 */
	public void convertCurrencies() {

		CurrencyData baseCurrencyData = getBaseCurrency();

		if (baseCurrencyData == null)
			return;

		if (!baseCurrencyData.hasAmount())
			baseCurrencyData.setAmount(BigDecimal.ONE);

		for (CurrencyData data : activeList) {
			if (data != baseCurrencyData)
				data.setAmount(baseCurrencyData);
		}

		if (currenciesDataListener != null)
			currenciesDataListener.currenciesDataChanged();
	}

	/**
	 * Runs the same steps as convertCurrencies; updateActiveList uses it after swapping in a new
	 * list.
	 */
	public void convertCurrenciesUpdateList() {

		CurrencyData baseCurrencyData = getBaseCurrency();

		if (baseCurrencyData == null)
			return;

		if (!baseCurrencyData.hasAmount())
			baseCurrencyData.setAmount(BigDecimal.ONE);

		for (CurrencyData data : activeList) {
			if (data != baseCurrencyData)
				data.setAmount(baseCurrencyData);
		}

		if (currenciesDataListener != null)
			currenciesDataListener.currenciesDataChanged();
	}

	/**
	 * Finds the base by baseCode rather than by index and does not notify the listener. If
	 * baseCode matches no entry, nothing is converted.
	 */
	public void convertCurrenciesUpdateWidget() {
		CurrencyData baseCurrencyData = findCurrencyByCode(baseCode);

		if (baseCurrencyData == null)
			return;

		if (!baseCurrencyData.hasAmount())
			baseCurrencyData.setAmount(BigDecimal.ONE);

		for (CurrencyData data : activeList) {
			if (data != baseCurrencyData)
				data.setAmount(baseCurrencyData);
		}
	}

	/**
	 * setBaseAmount changes only the base, so convertCurrencies must follow to refresh the other
	 * amounts.
	 */
	public void resetBaseCurrency() {
		setBaseAmount(BigDecimal.ONE);
		convertCurrencies();
	}

	/**
	 * Returns false for an empty list.
	 */
	public boolean isMissingRates() {

		for (CurrencyData data : activeList) {
			if (!data.hasRate())
				return true;
		}

		return false;
	}

	/**
	 * Takes the first match and skips null elements. An unknown or null code falls back to index
	 * 0, which also resets baseCode to that entry's code.
	 */
	public void setBaseByCode(String code) {
		boolean found = false;

		for (int i = 0; i < activeList.size(); i++) {
			if (activeList.get(i) != null && activeList.get(i).getCode().equals(code)) {
				basePosition = i;
				baseCode = code;
				found = true;
				break;
			}
		}

		if (!found)
			setBaseByPosition(0);
	}

	/**
	 * Example: with 3 entries, position 5 becomes 2 and position -4 becomes 0.
	 */
	public void setBaseByPosition(int position) {
		basePosition = position;
		validateBasePosition();
		baseCode = activeList.get(basePosition).getCode();
	}

	public CurrencyData getBaseCurrency() {
		validateBasePosition();
		return activeList.get(basePosition);
	}

	public int getBasePosition() {
		validateBasePosition();
		return basePosition;
	}

	private void validateBasePosition() {
		// The upper clamp runs first, so an empty list goes to -1 and then to 0.
		if (basePosition >= activeList.size())
			basePosition = activeList.size() - 1;

		if (basePosition < 0)
			basePosition = 0;
	}

	/**
	 * Other entries keep their old amounts until a convert method runs.
	 */
	public void setBaseAmount(BigDecimal amount) {
		getBaseCurrency().setAmount(amount);
		updatePrevCurrencies();
	}

	public void updatePrevCurrencies(){
		// The second code is the first entry that is not the base: index 1 when the base sits at
		// 0, otherwise index 0. This needs at least two entries when the base is at 0.
		a_2.b(getBaseCurrency().getCode());
		a_2.a(getActiveCurrency(getUniqueCurrency(basePosition)).getCode());
	}

	public BigDecimal getBaseAmount() {
		BigDecimal amount = getBaseCurrency().getBigDecimalAmount();

		// A base without an amount reads as 1.
		return amount == null ? BigDecimal.ONE : amount;
	}

	public CurrencyData findCurrencyByCode(String code) {

		if (code != null) {

			for (CurrencyData data : activeList) {

				if (data.getCode().equals(code))
					return data;
			}


		}

		// Returns null when the code is null or matches no entry.
		return null;
	}

	public CurrencyData getActiveCurrency(int index) {
		return activeList.get(index);
	}

	public int getPosition(String code) {

		if (code != null) {
			for (int i = 0; i < activeList.size(); i++) {
				if (code.equals(activeList.get(i).getCode()))
					return i;
			}
		}

		return -1;
	}

	/**
	 * Appends at the end, so basePosition still points at the same base.
	 */
	public void add(CurrencyData currencyData) {
		activeList.add(currencyData);
		com.xe.currency.firebase.a_2.a(context, getBaseCurrency(), currencyData);

	}

	public boolean addExternalCurrencies(Context context, String fromCurrencyCode, String toCurrencyCode) {

		// Earlier temporary from/to currencies are dropped first, even when this call then returns
		// false.
		removeTempCurrencies(context);

		com.xe.currency.e.a_2 cache = com.xe.currency.e.a_2.a(context);
		// currency codes that do exist within the supported currencies list
		// Do not add currencies that are not supported
		if(cache.a().get(fromCurrencyCode)== null || cache.a().get(toCurrencyCode)==null){
			return false;
		}

		if (findCurrencyByCode(fromCurrencyCode) == null) {
			// Only codes that were not already in the list are recorded; codes already present are
			// stored as "" so a later cleanup leaves them in place.
			tempCurrencies[0] = fromCurrencyCode;
			add(d.a(context, fromCurrencyCode));
		}
		else
			tempCurrencies[0] = "";

		if (findCurrencyByCode(toCurrencyCode) == null) {
			tempCurrencies[1] = toCurrencyCode;
			add(d.a(context, toCurrencyCode));
		}
		else
			tempCurrencies[1] = "";

		// Only the non-empty slots are written.
		saveTempCurrenciesToFile(context);
		return true;
	}

	/**
	 * Always returns true. The entry is added only if it could be built and is not already
	 * present.
	 */
	public boolean addExternalLocationCurrencies(Context context, String codeLocation) {

		CurrencyData currencyData = d.a(context, codeLocation);
		if (currencyData != null && findCurrencyByCode(codeLocation) == null) {
			tempCurrencies[2] = codeLocation;
			add(currencyData);
		} else {
			tempCurrencies[2] = "";
		}

		saveLocCurrenciesToFile(context);

		return true;
	}

	public void remove(String code) {

		int position = getPosition(code);

		if (position != -1) {
			// When the removed entry came before the base, the index moves down so it still names
			// the same currency. Example: base 3, remove 1, base becomes 2. If the base itself was
			// removed, the index now points at the entry that followed it, clamped to the last
			// entry.
			activeList.remove(position);

			if (basePosition > position)
				basePosition--;

			validateBasePosition();
		}
	}

	/**
	 * A recorded currency is taken out of the list only while more than two entries remain, but
	 * its key is cleared either way, so in a two-entry list it stays as an ordinary entry. A code
	 * no longer in the list gives -1, which removeCurrencyByPosition ignores.
	 */
	public void removeTempCurrencies(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		String tempFromCurrency;
		String tempToCurrency;

		tempFromCurrency = prefs.getString(TEMP_FROM_KEY, "");
		if (!tempFromCurrency.isEmpty()) {
			if (getActiveList().size() > 2) {
				removeCurrencyByPosition(context, getBasePosition(), getPosition(tempFromCurrency));
			}
			editor.remove(TEMP_FROM_KEY);
		}

		tempToCurrency = prefs.getString(TEMP_TO_KEY, "");
		if (!tempToCurrency.isEmpty()) {
			if (getActiveList().size() > 2) {
				removeCurrencyByPosition(context, getBasePosition(), getPosition(tempToCurrency));
			}
			editor.remove(TEMP_TO_KEY);
		}

		editor.commit();
	}

	/**
	 * Removes entries whose codes are absent from the cache's metadata map, tops the list back up
	 * to two entries, and moves the base to index 0 if the base was among those removed.
	 */
	public void removeObsoleteCurrencies (Context context){

		com.xe.currency.e.a_2 cache = com.xe.currency.e.a_2.a(context);
		boolean flag = false;
		String code;

		for (int count = 0; count < activeList.size(); count++) {
			CurrencyData data = activeList.get(count);

			// A null map removes nothing.
			if (cache.a() != null && cache.a().get(data.getCode()) == null) {
				code = data.getCode();

				if (code.equals(getBaseCurrency().getCode())) {
					flag = true;
				}

				activeList.remove(data);
				if (basePosition > count)
					basePosition--;
				// After a removal the next entry has shifted into this index, so the loop checks
				// the index again.
				count--;
			}
		}

		// Stops early when insertRandomCurrency finds no code left to add.
		while (activeList.size() < 2) {
			if (!insertRandomCurrency())
				break;
		}

		if (flag) {
			setBaseByPosition(0);
		}
	}

	/**
	 * tmpList is the live list itself, so the removal acts on the manager's state at once. When
	 * the base itself is removed, basePosition now names the following entry, and its amount is
	 * reset to 1 only when f.g(context) returns true.
	 */
	private void removeCurrencyByPosition(Context context, int basePos, int removePos){

		if (removePos != -1) {

			CurrencyData data = getActiveCurrency(removePos);
			com.xe.currency.firebase.a_2.a(context, getBaseCurrency().getCode(), data.getCode());

			ArrayList<CurrencyData> tmpList = getActiveList();
			tmpList.remove(removePos);

			if (basePos > removePos)
				setBaseByPosition(basePos - 1);
			else if (basePos == removePos) {
				if(f.g(context))
					resetBaseCurrency();
			}

			updateActiveListOnly(tmpList);
		}
	}

	/**
	 * Same sweep as removeObsoleteCurrencies, but uses the stored context and notifies
	 * currenciesInListChanged when an entry was removed. Entries inserted only to reach two do not
	 * trigger that notification.
	 */
	public void removeOldCurrencies () {

		com.xe.currency.e.a_2 cache = com.xe.currency.e.a_2.a(context);
		boolean flagB = false;
		boolean flagU = false;
		String code;

		for (int count = 0; count < activeList.size(); count++) {
			CurrencyData data = activeList.get(count);

			if (cache.a() != null && cache.a().get(data.getCode()) == null) {
				code = data.getCode();

				if (code.equals(getBaseCurrency().getCode())) {
					flagB = true;
				}

				activeList.remove(data);
				if (basePosition > count)
					basePosition--;
				count--;
				flagU = true;
			}
		}

		while (activeList.size() < 2) {
			if (!insertRandomCurrency())
				break;
		}

		if (flagB) {
			setBaseByPosition(0);
		}

		if(flagU) {
			if(currenciesDataListener != null) {
				currenciesDataListener.currenciesInListChanged();
			}
		}
	}

	public int getCount() {
		return activeList.size();
	}

	/**
	 * Resolving the base by code after a reorder keeps the same currency as base at its new index.
	 */
	private void setActiveList(ArrayList<CurrencyData> list) {
		activeList = list;
		setBaseByCode(baseCode);
		convertCurrencies();

		if (currenciesDataListener != null)
			currenciesDataListener.currenciesInListChanged();
	}

	/**
	 * Keeps basePosition as a plain index, so after a reorder it may point at a different
	 * currency.
	 */
	public void updateActiveList(ArrayList<CurrencyData> list) {
		activeList = list;
		convertCurrenciesUpdateList();
	}

	public void updateActiveListFromWidget(ArrayList<CurrencyData> list) {
		activeList = list;
		convertCurrenciesUpdateWidget();
	}

	/**
	 * Swaps the list without conversion or notification.
	 */
	public void updateActiveListOnly(ArrayList<CurrencyData> list) {
		activeList = list;
	}

	public ArrayList<CurrencyData> getActiveList() {
		return activeList;
	}

	public ArrayList<String> getActiveListCurrencyCodes() {
		ArrayList<String> list = new ArrayList<>();
		for (CurrencyData data : activeList) {
			list.add(data.getCode());
		}

		return list;
	}

	/**
	 * Every active code must be a key in currencyRates; a missing key unboxes null and throws
	 * NullPointerException before the timestamp is written.
	 */
	public void syncRatesFromTmi4(Map<String, Double> currencyRates) {
		for (CurrencyData data : activeList) {
			data.setRate(BigDecimal.valueOf(currencyRates.get(data.getCode())));
		}

		lastUpdate = System.currentTimeMillis();
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("timestamp", lastUpdate).apply();
		g.a(3, "TMI_LOG", "Synced rates from TMI4 to CurrenciesDataManager at time " + lastUpdate);
	}

	/**
	 * True if any entry has no flag bytes.
	 */
	public boolean getCurrencyWithoutFlags() {

		for (CurrencyData data : activeList) {
			if (data.getFlagByteArray() == null)
				return true;
		}

		return false;
	}

	public ArrayList<h> getDataMapActiveList() {
		ArrayList<h> list = new ArrayList<>();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The preference is stored as a string, so a non-numeric value throws
		// NumberFormatException.
		int decimals = Integer.parseInt(prefs.getString("decimals", "4"));

		// The base is re-read from the "baseCur" preference only while the wearable manager is not
		// running and its update flag is set.
		if(!WearableDataManager.getInstance(context).getIsRunning()) {
			if (WearableDataManager.getInstance(context).getUpdateFlag() == true) {
				setBaseByPosition(prefs.getInt("baseCur", 0));
			}
		}

		// The base's map goes first and the rest keep list order. Example: [USD, EUR, GBP] with
		// base EUR gives [EUR, USD, GBP]. If no entry matches baseCode, list order is kept.
		for (CurrencyData data : activeList) {
			if (data.getCode().equals(baseCode)) {
				list.add(0, data.toDataMap(decimals));
			} else {
				list.add(data.toDataMap(decimals));
			}
		}

		return list;
	}

	public void reloadCurrencyInfo(Context context) {

		com.xe.a.a.a_2.i mainList;

		// A load failure leaves every entry's info unchanged.
		try {
			mainList = CurrencyListStore.loadMainList(context);
		} catch (Exception e) {
			return;
		}

		if (mainList != null) {
			for (CurrencyData data : activeList) {
				// Each active entry scans the whole main list; if more than one item matches, the
				// last one wins.
				for (int i = 0; i < mainList.j(); i++) {
					com.xe.a.a.a_2.b_2 currencyInfo = mainList.a(i);

					if (data.getCode().equals(currencyInfo.h()))
						data.setInfo(mainList.a(i));
				}
			}
		}
	}

	public long getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(long time) {
		lastUpdate = time;
	}

	// load from tmi4 cache where meta data is stored within the currency object
	public void loadfromTmi4File (Context context) {
		ArrayList<com.xe.currency.e.a.a_2> loadedWithTmi4 = (ArrayList<com.xe.currency.e.a.a_2>) com.xe.currency.f.d.a("currency_activelist_tmi4_file", context);

		// The legacy load clears activeList before refilling it, so this fallback starts from an
		// empty list.
		if (loadedWithTmi4 == null) {
			g.a(3, "TMI_LOG", "CurrencyData null from Tmi4 file, retry loading mainlist");
			// fall back to the old file and perform the migration
			loadFromFile(context);
			migrateTmi4Metadata();
			return;
		}

		for(com.xe.currency.e.a.a_2 data : loadedWithTmi4){
			CurrencyData currencyData = new CurrencyData(context, data.e());
			currencyData.setAmount(data.a());
			currencyData.setRate(data.b());
			currencyData.setFlag(data.c());
			currencyData.setSymbolImage(data.d());
			activeList.add(currencyData);
		}
	}

	// legacy functions to load currency information
	public void loadFromFile (Context context) {

		// Clearing first keeps a reload from duplicating entries.
		activeList.clear();
		// A null symbol list skips symbol matching and leaves the images unset.
		ArrayList<SymbolStore> symbolList = (ArrayList<SymbolStore>) CurrencyListStore.loadSymbols(context);
		ArrayList<com.xe.a.a.a_2.a_3> savedCurrList;

		try {
			savedCurrList = CurrencyListStore.loadActiveList(context);
			CurrencyData currencyData;

			for(com.xe.a.a.a_2.a_3 info : savedCurrList) {

				currencyData = new CurrencyData(context, info);

				if (symbolList != null) {
					for (SymbolStore symbol : symbolList) {

						if (currencyData.getInfo().h().equals(symbol.getCode())) {
							currencyData.setSymbolImage(symbol.getSymbolImage().d());

						}

					}
				}

				activeList.add(currencyData);
			}

		} catch (Exception e) {
			// Entries built before the failure stay in the list.
			g.a(6, "XECurrency", "Error Loading List: " + e.getMessage());
		}
	}

	private void saveTempCurrenciesToFile(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();

		if (!tempCurrencies[0].isEmpty())
			editor.putString(TEMP_FROM_KEY, tempCurrencies[0]);

		if (!tempCurrencies[1].isEmpty())
			editor.putString(TEMP_TO_KEY, tempCurrencies[1]);

		editor.commit();
	}

	/**
	 * Matching codes mean nothing to do. A new code that differs from a stored one removes the old
	 * currency from the list. An empty new code writes nothing, so the stored code and its entry
	 * remain. Example: stored "CAD" and new "MXN" removes CAD and stores MXN.
	 */
	private void saveLocCurrenciesToFile(Context context) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		String oldCurrency = prefs.getString(TEMP_LOC_KEY, "");
		String newCurrency = tempCurrencies[2];

		// Already added
		if (oldCurrency.equals(newCurrency)) {
			return;
		}

		// a new location currency replaces the old one
		if (!oldCurrency.equals("") && !newCurrency.isEmpty()) {
			remove(oldCurrency);
		}

		if (!newCurrency.isEmpty()) {
			editor.putString(TEMP_LOC_KEY, newCurrency);
		}

		editor.commit();
	}


	/**
	 * Each entry is written with its amount, rate, flag bytes, symbol bytes and metadata under the
	 * same file name that loadfromTmi4File reads.
	 */
	public void saveToFile (Context context) {

		ArrayList<com.xe.currency.e.a.a_2> persistInTmi4Format = new ArrayList<>();
		for (CurrencyData data : activeList) {
			persistInTmi4Format.add(new com.xe.currency.e.a.a_2(data.getBigDecimalAmount(),
					                                   data.getRate(),
					                                   data.getFlagByteArray(),
					                                   data.getSymbolBytes(),
					                                   data.getCurrencyMetadata()));
		}


		g.a(3, "FILE_IO", "Writing active list to file");
		com.xe.currency.f.d.a(persistInTmi4Format, "currency_activelist_tmi4_file", context);
	}

	/**
	 * Makes the from currency the base with the given amount, then moves the to currency to the
	 * front, or to index 1 when the from currency sits at index 0. Example: [USD, EUR, GBP, JPY]
	 * with GBP to JPY gives [JPY, USD, EUR, GBP], and setActiveList then finds GBP at index 3.
	 */
	public boolean changeLayoutPosition(String fromCurrencyCode, String toCurrencyCode, String amount) {

		if (amount == null)
			amount = "1.0";

		int moveCur = -1;
		int destCur = -1;

		for (int i = 0; i < activeList.size(); i++) {

			if (fromCurrencyCode.equals(activeList.get(i).getCode())) {
				moveCur = i;
			}
			else if (toCurrencyCode.equals(activeList.get(i).getCode())) {
				destCur = i;
			}
		}

		if (toCurrencyCode.equals(fromCurrencyCode))
			destCur = moveCur;

		// A non-numeric amount throws NumberFormatException.
		BigDecimal amnt = BigDecimal.valueOf(Double.parseDouble(amount));
		setBaseByPosition(moveCur);
		setBaseAmount(amnt);

		// An unfound to code leaves -1 here, and get throws IndexOutOfBoundsException.
		CurrencyData temp = activeList.get(destCur);

		activeList.remove(destCur);

		if (moveCur != 0)
		{
			activeList.add(0, temp);
		}
		else
		{
			activeList.add(1, temp);
		}

		setActiveList(activeList);

		if (currenciesDataListener != null)
			currenciesDataListener.currenciesDataChanged();

		return true;
	}

	/**
	 * Adds the first code, in the metadata map's iteration order, that is not yet listed, so the
	 * choice follows the map's ordering. Returns false when every code is listed or an exception
	 * occurs.
	 */
	public boolean insertRandomCurrency() {

		try {

			com.xe.currency.e.a_2 cache = com.xe.currency.e.a_2.a(context);

			for (Map.Entry<String, CurrencyMetadata> entry : cache.a().entrySet()) {
				if (findCurrencyByCode(entry.getKey()) == null) {
					add(d.a(context, entry.getKey()));
					return true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Flags and symbols arrive as Base64 strings and are decoded to bytes; a code missing from any
	 * of the three maps keeps its current value for that field.
	 */
	public void syncCurrencyMetadata(com.xe.currency.e.a_2 cache) {
		for(CurrencyData data : activeList) {
			CurrencyMetadata synced = (CurrencyMetadata) cache.a().get(data.getCode());
			if(synced != null) {
				data.setCurrencyMetadata(synced);
			}

			String syncedFlag = (String) cache.b().get(data.getCode());
			if(syncedFlag != null) {
				data.setFlag(Base64.decode(syncedFlag, Base64.DEFAULT));
			}
			String syncedSymbol = (String) cache.c().get(data.getCode());
			if(syncedSymbol != null) {
				data.setSymbolImage(Base64.decode(syncedSymbol, Base64.DEFAULT));
			}
		}
	}

	/**
	 * Returns an index other than newBase: 1 when the base is at 0, otherwise 0. It assumes at
	 * least two entries.
	 */
	public int getUniqueCurrency(int newBase) {
		int unique = 0;
		if(newBase == 0) {
			unique = 1;
		}
		return unique;
	}
}
