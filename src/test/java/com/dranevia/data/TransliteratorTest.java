/*
 * Pins Transliterator's exact output for letters, consonant-vowel syllables, conjuncts joined by
 * the virama, and mixed text.
 */
package com.dranevia.data;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// Expected glyphs follow mapLetter, mapConjunct and applyMark.
@RunWith(RobolectricTestRunner.class)
public class TransliteratorTest {
	Transliterator t = new Transliterator();

	@Test
	public void syllablesTakeTheirVowelSigns() {
		assertEquals("\u00A4", t.transliterate("అ"));
		assertEquals("\u00B2\u00DF", t.transliterate("క"));
		assertEquals("\u00B2\u00E1", t.transliterate("కా"));
		assertEquals("\u00B2\u0105", t.transliterate("కి"));
		assertEquals("\u00E2\u00C9", t.transliterate("పి"));
		assertEquals("\u0160", t.transliterate("హా"));
		assertEquals("\u00C3\u0116\u00D2\u010B\u00B5\u00DF\u010B", t.transliterate("తెలుగు"));
	}

	@Test
	public void conjunctsJoinAcrossTheVirama() {
		assertEquals("\u00B2\u00F3", t.transliterate("క్"));
		// The second consonant adds one trailing code point to the first syllable's output, and a
		// vowel sign still changes that first syllable.
		assertEquals("\u00B2\u00DF\u0125", t.transliterate("క్క"));
		assertEquals("\u00B2\u00E1\u0125", t.transliterate("క్కా"));
		// With ర as the second consonant, its code point comes first instead, as in the
		// three-consonant case below.
		assertEquals("\u013F\u00B2\u00DF", t.transliterate("క్ర"));
		assertEquals("\u00DC\u00DF", t.transliterate("క్ష"));
		assertEquals("\u013F\u0134\u00DE\u00D8", t.transliterate("స్త్ర"));
	}

	@Test
	public void otherCharactersPassThrough() {
		assertEquals("\u00B2\u00DF 12.30 - \u00D2", t.transliterate("క 12.30 - ల"));
		assertEquals("12.30 \u00B2\u00DF", t.transliterate("12.30 క"));
		assertEquals("", t.transliterate(""));
		// Telugu digits, spaces and ASCII characters pass through unchanged, and an empty input
		// gives an empty result.
		assertEquals("\u0C67\u0C69 \u00B2\u00DF\u0C67", t.transliterate("౧౩ క౧"));
	}
}
