/*
 * Holds app-wide constants: UI codes, limits and two read-only lookup tables keyed by the same
 * integer scale ids. SCALE_NAME_MAP gives display names in a fixed listing order, while SCALE_MAP
 * gives each id a twelve-entry pattern of 0s and 1s. Both tables are filled once in static
 * initializers and then wrapped as unmodifiable, so any later put or remove throws
 * UnsupportedOperationException. The class cannot be instantiated and is used only through its
 * static members.
 */
package com.elnelor.desktop.scales;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class Consts {
	/**
	 * Codes 0 to 2 choosing what text is shown at a position; as plain ints, any new code must not
	 * reuse one of these values.
	 */
	public final static int POSITION_TEXT_NOTHING = 0;
	public final static int POSITION_TEXT_SCALE = 1;
	public final static int POSITION_TEXT_INTERVAL = 2;
		
	/**
	 * Context menu item ids 0 to 5, all distinct; a new item needs an int not already taken here.
	 */
	public  final static int ContextMenuSetting = 0;
	public  final static int ContextMenuCopy = 1;
	public  final static int ContextMenuDelete = 2;
	public  final static int ContextMenuDeleteAll = 3;
	public  final static int ContextMenuCancel = 4;
	public  final static int ContextMenuZoom = 5;
	
	/**
	 * Private so the class can never be instantiated and only serves as a holder of static
	 * members.
	 */
	private Consts() {
		
	}
	//テーブルデータ上限数
	public static final int MAX_STRINGS = 12;
	//startActivityForResult でIntentで返すリクエストコード(追加)
	public static final int REQUESTCODE_ADD = 0;
	/**
	 * Must differ from REQUESTCODE_ADD so a returned result can be told apart by its request code.
	 */
	public static final int REQUESTCODE_EDIT = 1;
	
	/**
	 * Keys are the scale ids shared with SCALE_MAP; values are the names shown for them.
	 */
	public final static Map<Integer, String> SCALE_NAME_MAP;	
	static{
		
		// LinkedHashMap keeps insertion order, so iteration follows the grouping written below
		// rather than numeric key order: key 30 comes right after 5 and before 6.
		Map<Integer, String> map = new LinkedHashMap<Integer, String>();
		map.put(0, "Major");
		map.put(1, "Minor");
		map.put(2, "Pentatonic Major");
		map.put(3, "Pentatonic Minor");
		
		map.put(4, "Major Blues");
		map.put(5, "Minor Blues");
		
		// Placed out of numeric sequence so that iteration lists it beside ids 6 and 7.
		map.put(30, "Harmonic Major");
		map.put(6, "Harmonic Minor");
		map.put(7, "Melodic Minor");
		
		map.put(8, "Ionian");
		map.put(9, "Dorian");
		map.put(10, "Phrygian");
		map.put(11, "Lydian");
		map.put(12, "Mixolydian");
		map.put(13, "Aeolian");
		map.put(14, "Locrian");
		
		map.put(15, "Diminished");
		map.put(16, "Altered");
		
		map.put(19, "Harmonic Minor Perfect 5th Below");
		map.put(25, "Lydian ♭7th");
		map.put(26, "Mixolydian ♭6th");
		map.put(20, "Lydian Dominant");
		map.put(21, "Combination of Diminished");
		map.put(23, "Eight Tone Spanish");
		
		map.put(17, "Whole Tone");
		map.put(27, "Half Whole Diminished");
		
		map.put(28, "Hungarian Major");
		map.put(29, "Hungarian Minor");
		
		map.put(38, "Persian");
		map.put(39, "Hindu");
		map.put(22, "Ryukyu");
		
		map.put(40, "Bebop Major");
		map.put(41, "Bebop Minor");
		map.put(42, "Bebop Melodic Minor");
		
		map.put(18, "Chromatic");
		
		map.put(31, "Chord Major");
		map.put(32, "Chord Major7th");
		map.put(33, "Chord Dominant7th");
		
		map.put(34, "Chord Minor");
		map.put(35, "Chord Minor7th");
		map.put(36, "Chord MinorMajor7th");
		
		map.put(37, "Chord Minor7th♭5");
		
		// Wrapped only after every put, so the map is complete before the final field is assigned.
		SCALE_NAME_MAP = Collections.unmodifiableMap(map);		
	}
	
	/**
	 * Maps a scale id to twelve entries of 0 or 1; index 0 is 1 in every pattern below.
	 */
	public final static Map<Integer, Integer[] > SCALE_MAP;
	static{
		// HashMap iteration order is unspecified, so code wanting the listing order should walk
		// SCALE_NAME_MAP and look each key up here.
		Map<Integer, Integer[] > map = new HashMap<Integer, Integer[] >();
		
		// Different ids may hold identical patterns: 0 and 8 match, as do 1 and 13, 20 and 25, and
		// 21 and 27.
		map.put(0, new Integer[]{1,0,1,0,1,1,0,1,0,1,0,1});	//Major
		map.put(1, new Integer[]{1,0,1,1,0,1,0,1,1,0,1,0});	//Minor
		map.put(2, new Integer[]{1,0,1,0,1,0,0,1,0,1,0,0});	//pentatonic major
		map.put(3, new Integer[]{1,0,0,1,0,1,0,1,0,0,1,0});	//pentatonic minor
		
		map.put(4, new Integer[]{1,0,1,1,1,0,0,1,0,1,0,0});	//Blues Major
		map.put(5, new Integer[]{1,0,0,1,0,1,1,1,0,0,1,0});	//Blues Minor
		
		map.put(6, new Integer[]{1,0,1,1,0,1,0,1,1,0,0,1});	//Harmonic Minor
		map.put(7, new Integer[]{1,0,1,1,0,1,0,1,0,1,0,1});	//Melodic Minor
		
		map.put(8, new Integer[]{1,0,1,0,1,1,0,1,0,1,0,1});		//Ionian
		map.put(9, new Integer[]{1,0,1,1,0,1,0,1,0,1,1,0});		//Dorian
		map.put(10, new Integer[]{1,1,0,1,0,1,0,1,1,0,1,0});	//Phrygian
		map.put(11, new Integer[]{1,0,1,0,1,0,1,1,0,1,0,1});	//Lydian
		map.put(12, new Integer[]{1,0,1,0,1,1,0,1,0,1,1,0});	//Mixolydian
		map.put(13, new Integer[]{1,0,1,1,0,1,0,1,1,0,1,0});	//Aeolian
		map.put(14, new Integer[]{1,1,0,1,0,1,1,0,1,0,1,0});	//Locrian
		map.put(15, new Integer[]{1,0,1,1,0,1,1,0,1,1,0,1});	//Diminished
		map.put(16, new Integer[]{1,1,0,1,1,0,1,0,1,0,1,0});	//Altered
		map.put(17, new Integer[]{1,0,1,0,1,0,1,0,1,0,1,0});	//Whole Tone
		// Id 18, named Chromatic in SCALE_NAME_MAP, has all twelve entries set.
		map.put(18, new Integer[]{1,1,1,1,1,1,1,1,1,1,1,1});
		map.put(19, new Integer[]{1,1,0,0,1,1,0,1,1,0,1,0});	// Harmonic Minor Perfect 5th Below
		map.put(20, new Integer[]{1,0,1,0,1,0,1,1,0,1,1,0});  //Lydian Dominant
		map.put(21, new Integer[]{1,1,0,1,1,0,1,1,0,1,1,0});	//Combination of Diminished
		map.put(22, new Integer[]{1,0,0,0,1,1,0,1,0,0,0,1});	// Ryukyu
		map.put(23, new Integer[]{1,1,0,1,1,1,1,0,1,0,1,0});	// Eight Tone Spanish
		map.put(24, new Integer[]{1,0,1,0,1,1,1,1,1,1,1,0});
		map.put(25, new Integer[]{1,0,1,0,1,0,1,1,0,1,1,0});	// Lydian ♭7th
		map.put(26, new Integer[]{1,0,1,0,1,1,0,1,1,0,1,0});	// Mixolydian ♭6th
		
		map.put(27, new Integer[]{1,1,0,1,1,0,1,1,0,1,1,0});	// Half Whole Diminished
		
		map.put(28, new Integer[]{1,0,0,1,1,0,1,1,0,1,1,0});	// Hungarian Major
		map.put(29, new Integer[]{1,0,1,1,0,0,1,1,1,0,0,1});	// Hungarian Minor
		map.put(30, new Integer[]{1,0,1,0,1,1,0,1,1,0,0,1});	// Harmonic Major
		
		
		// Ids 31 to 37 hold sparser patterns: 31 and 34 have three entries set, the others four.
		map.put(31, new Integer[]{1,0,0,0,1,0,0,1,0,0,0,0});  //chord Major
		map.put(32, new Integer[]{1,0,0,0,1,0,0,1,0,0,0,1});  //chord Major7th	
		map.put(33, new Integer[]{1,0,0,0,1,0,0,1,0,0,1,0});  //chord Dominant7th
		
		map.put(34, new Integer[]{1,0,0,1,0,0,0,1,0,0,0,0});  //chord Minor
		map.put(35, new Integer[]{1,0,0,1,0,0,0,1,0,0,1,0});  //chord Minor7th
		map.put(36, new Integer[]{1,0,0,1,0,0,0,1,0,0,0,1});  //chord Minor Major7th
		
		map.put(37, new Integer[]{1,0,0,1,0,0,1,0,0,0,1,0});	//Minor7th♭5
		
		
		map.put(38, new Integer[]{1,1,0,0,1,1,1,0,1,0,0,1});	// Persian
		map.put(39, new Integer[]{1,0,1,0,1,1,0,1,1,0,1,0});	// Hindu
		
		map.put(40, new Integer[]{1,0,1,0,1,1,0,1,1,1,0,1});	// Bebop Major
		map.put(41, new Integer[]{1,0,1,1,1,1,0,1,0,1,1,0});	// Bebop minor
		map.put(42, new Integer[]{1,0,1,1,0,1,0,1,1,1,0,1});	// Bebop melodic minor
		
		
		// After this the table is fixed; a new id must be put above, and needs a matching
		// SCALE_NAME_MAP entry to get a name.
		SCALE_MAP = Collections.unmodifiableMap(map);
	}
	
}
