/*
 * Converts Telugu Unicode text into a string of glyph code points for a custom font, and passes
 * every other character through a hook that can be overridden. transliterate scans the input once,
 * gathering Telugu characters into a syllable buffer and flushing it through mapSyllable whenever
 * a new syllable starts, a non-Telugu character appears, or the input ends. mapSyllable dispatches
 * on the syllable's length: mapLetter gives the glyphs of the first letter, mapConjunct merges a
 * trailing vowel sign or virama into them, and applyMark attaches the subjoined glyph of each
 * later consonant. Most consonant glyph strings carry a marker, U+00DE in front or U+00DF after
 * the first glyph, which mapConjunct usually strips through removeChar once a sign is attached.
 * The class has no fields, so calls share no state.
 */
package com.dranevia.data;

/**
 * Transliterate Telugu Unicode text to a custom font encoding.
 *
 * Characters in the range 0C01 through 0C7F, except the digits 0C66 through 0C6F, are treated as
 * Telugu. Other characters are passed through {@link #identity} unchanged.
 *
 * To use this class, create an instance and call {@link #transliterate}.
 *
 * The transliteration is done by splitting the text into syllables and converting
 * each syllable to a sequence of glyph characters of the custom encoding.
 */
public class Transliterator
{
    /**
     * Returns the glyph string of one Telugu letter, or an empty string for any code point without
     * a case, such as 0C04 or 0C34, so such letters vanish from the output. Consonants take one of
     * three shapes: a base glyph with U+00DF after it, U+00DE before a base glyph (GHA, PA, PHA,
     * SSA, SA, HA), or a single glyph with no marker (KHA, NGA, JA, NYA, TTA, NNA, BA, RRA, LA).
     * mapConjunct relies on this split when it picks the marker to remove.
     */
    protected String mapLetter(char c)
    {
        String r = "";
        
        switch (c)  // Map a single letter to its glyph characters.
        {
            case '\u0C01':
                r = Character.toString('\u0163');  // CANDRABINDU
                break;
            case '\u0C02':
                r = Character.toString((char) 0x00A1);  // ANUSVARA
                break;
            case '\u0C03':
                r = Character.toString((char) 0x00A2);  // VISARGA
                break;
            case '\u0C05':
                r = Character.toString((char) 0x00A4);  // A
                break;
            case '\u0C06':
                r = Character.toString((char) 0x00A5);  // AA
                break;
            case '\u0C07':
                r = Character.toString((char) 0x00A6);  // I
                break;
            case '\u0C08':
                r = Character.toString((char) 0x00A7);  // II
                break;
            case '\u0C09':
                r = Character.toString((char) 0x00A8);  // U
                break;
            case '\u0C0A':
                r = Character.toString((char) 0x00A9);  // UU
                break;
            case '\u0C0B':
                r = Character.toString((char) 0x00AA);  // VOCALIC R
                break;
            case '\u0C0C':
                r = Character.toString((char) 0x00AB);  // VOCALIC L
                break;
            case '\u0C0E':
                r = Character.toString((char) 0x00AC);  // E
                break;
            case '\u0C0F':
                r = Character.toString('\u0164');  // EE
                break;
            case '\u0C10':
                r = Character.toString((char) 0x00AE);  // AI
                break;
            case '\u0C12':
                r = Character.toString('\u00AF');  // O
                break;
            case '\u0C13':
                r = Character.toString('\u00B0');  // OO
                break;
            case '\u0C14':
                r = Character.toString('\u00B1');  // AU
                break;
                
            case '\u0C15':  // KA
                r = Character.toString('\u00B2') + Character.toString('\u00DF');
                break;
            case '\u0C16':  // KHA
                r = Character.toString('\u00B4');
                break;
            case '\u0C17':  // GA
                r = Character.toString('\u00B5') + Character.toString('\u00DF');
                break;
            case '\u0C18':  // GHA
                r = Character.toString('\u00DE') + Character.toString('\u00B6');
                break;
            case '\u0C19':  // NGA
                r = Character.toString('\u00B7');
                break;
            case '\u0C1A':  // CA
                r = Character.toString('\u00B8') + Character.toString('\u00DF');
                break;
            case '\u0C1B':  // CHA
                r = Character.toString('\u00B9') + Character.toString('\u00DF');
                break;
            case '\u0C1C':  // JA
                r = Character.toString('\u00BA');
                break;
            case '\u0C1D':  // JHA
                // JHA is built from RA's two glyphs plus U+00BC, so its U+00DF sits in the middle
                // rather than at the end. For that reason mapConjunct replaces the marker in place
                // for JHA instead of appending a sign after it.
                r = Character.toString('\u00D1') + Character.toString('\u00DF') + Character.toString('\u00BC');
                break;
            case '\u0C1E':  // NYA
                r = Character.toString('\u00BD');
                break;
            case '\u0C1F':  // TTA
                r = Character.toString('\u00BE');
                break;
            case '\u0C20':  // TTHA
                r = Character.toString('\u00BF') + Character.toString('\u00DF');
                break;
            case '\u0C21':  // DDA
                r = Character.toString('\u00C0') + Character.toString('\u00DF');
                break;
            case '\u0C22':  // DDHA
                r = Character.toString('\u00C1') + Character.toString('\u00DF');
                break;
            case '\u0C23':  // NNA
                r = Character.toString('\u00C2');
                break;
            case '\u0C24':  // TA
                r = Character.toString('\u00C3') + Character.toString('\u00DF');
                break;
            case '\u0C25':  // THA
                r = Character.toString('\u00C5') + Character.toString('\u00DF');
                break;
            case '\u0C26':  // DA
                r = Character.toString('\u00C6') + Character.toString('\u00DF');
                break;
            case '\u0C27':  // DHA
                r = Character.toString('\u00C7') + Character.toString('\u00DF');
                break;
            case '\u0C28':  // NA
                r = Character.toString('\u00C8') + Character.toString('\u00DF');
                break;
                
            case '\u0C2A':  // PA
                r = Character.toString('\u00DE') + Character.toString('\u00C9');
                break;
            case '\u0C2B':  // PHA
                r = Character.toString('\u00DE') + Character.toString('\u00CB');
                break;
            case '\u0C2C':  // BA
                r = Character.toString('\u00CD');
                break;
            case '\u0C2D':  // BHA
                r = Character.toString('\u00CF') + Character.toString('\u00DF');
                break;
            case '\u0C2E':  // MA
                // MA reuses VA's first two glyphs and adds U+010B, which is also the glyph the U
                // vowel sign appends by default. YA ends the same way, and the OO case later swaps
                // this trailing U+010B for U+010E for both.
                r = Character.toString('\u00D4') + Character.toString('\u00DF') + Character.toString('\u010B');
                break;
            case '\u0C2F':  // YA
                r = Character.toString('\u00D0') + Character.toString('\u00DF') + Character.toString('\u010B');
                break;
            case '\u0C30':  // RA
                r = Character.toString('\u00D1') + Character.toString('\u00DF');
                break;
            case '\u0C31':  // RRA
                r = Character.toString('\u00DD');
                break;
            case '\u0C32':  // LA
                r = Character.toString('\u00D2');
                break;
            case '\u0C33':  // LLA
                r = Character.toString('\u00DB') + Character.toString('\u00DF');
                break;
            case '\u0C35':  // VA
                r = Character.toString('\u00D4') + Character.toString('\u00DF');
                break;
            case '\u0C36':  // SHA
                r = Character.toString('\u00D5') + Character.toString('\u00DF');
                break;
            case '\u0C37':  // SSA
                r = Character.toString('\u00DE') + Character.toString('\u00D6');
                break;
            case '\u0C38':  // SA
                r = Character.toString('\u00DE') + Character.toString('\u00D8');
                break;
            case '\u0C39':  // HA
                r = Character.toString('\u00DE') + Character.toString('\u00DA');
                break;

            // 0C60 lies outside the range that starts a syllable, so it reaches this case only
            // when it forms a one-character syllable, at the start of the text or right after a
            // non-Telugu character. After a letter it is instead read as that syllable's sign, and
            // mapConjunct's default then yields an empty string.
            case '\u0C60':  // VOCALIC RR
                r = Character.toString('\u00AA') + Character.toString('\u00E0');
                break;
            default:
                r = "";
                break;
        }
        return r;
    }

    /**
     * Transliterate Telugu Unicode text to a custom font encoding.
     */
    public String transliterate(String s)
    {
        // r accumulates the output and w buffers the Telugu characters of the syllable being
        // built; w is always passed through mapSyllable before it is cleared.
        String r = "";
        String w = "";   // Deal with each syllable separately.

        // The loop walks UTF-16 units, so a character outside the Basic Multilingual Plane arrives
        // as two surrogates, and each goes to identity on its own.
        for (int i = 0 ; i < s.length() ; i++)
        {
            char c = s.charAt(i);
            // All Telugu chars fall between these values; the Telugu digits pass through.
            if ((c <= 0x0C7F) & (c >= 0x0C01) & !((c >= 0x0C66) & (c <= 0x0C6F)))
            {
                // b covers 0C01 to 0C03, the vowels and the consonants, which may start a
                // syllable. Characters from 0C3A to 0C7F, such as vowel signs, the virama and
                // 0C60, are appended to the current syllable.
                boolean b = (c >= 0x0C01) & (c <= 0x0C39);
                // A letter starts a new syllable unless it follows a virama.
                if (((i == 0) || (s.charAt(i-1) != 0x0C4D)) & b)
                {
                    // Flush the syllable gathered so far before this letter begins a new one. On
                    // the first character w is empty, and mapSyllable returns an empty string for
                    // length zero. Example: for KA, AA sign, KA, the second KA flushes the
                    // two-character syllable KA, AA sign. For KA, virama, SSA the SSA follows a
                    // virama, so all three stay together.
                    r = r + mapSyllable(w);
                    w = "";
                }
                // Every Telugu character lands in the buffer. A sign, or a letter right after a
                // virama, just extends the current syllable, so a run of more than six such
                // characters makes mapSyllable return nothing for the whole run.
                w = w + c;
            }
            else
            {
                // A non-Telugu character ends the current syllable, and the buffer is flushed
                // first so that output order matches input order.
                r = r + mapSyllable(w);
                w = "";
                // identity may be overridden to substitute characters. Its char result is emitted
                // as exactly one character.
                r = r + Character.toString(identity(c));
            }
        }
        // The last syllable is still in the buffer when the loop ends and has to be flushed here,
        // or the final letters of the text would be lost. For empty input both r and w are empty,
        // so the result is an empty string.
        return r + mapSyllable(w);
    }

    /**
     * Add the subjoined form of consonant f to the glyphs s.
     */
    protected String applyMark(String s, char f)
    {
        // Each subjoined consonant glyph goes either before or after s, depending on the
        // consonant. Except in the SSA case, s itself is not searched or changed, so any marker it
        // holds stays in place. Example: KA, virama, YA gives U+00B2 U+00DF U+013E. Any f without
        // a case, such as a vowel sign in a consonant position, makes the result empty and so
        // drops the whole syllable.
        String r;
        switch (f)
        {
            case (0x0C15): // KA
                r = s + Character.toString('\u0125');
                break;
            case (0x0C16): // KHA
                r = Character.toString('\u0126') + s;
                break;
            case (0x0C17): // GA
                r = Character.toString('\u0127') + s;
                break;
            case (0x0C18): // GHA
                r = Character.toString('\u0128') + s;
                break;
            case (0x0C19): // NGA
                r = Character.toString('\u0129') + s;
                break;
            case (0x0C1A): // CA
                r = s + Character.toString('\u012A');
                break;
            case (0x0C1B): // CHA
                r = s + Character.toString('\u012B');
                break;
            case (0x0C1C): // JA
                r = Character.toString('\u012C') + s;
                break;
            case (0x0C1D): // JHA
                r = Character.toString('\u012D') + s;
                break;
            case (0x0C1E): // NYA
                r = Character.toString('\u012E') + s;
                break;
            case (0x0C1F): // TTA
                r = Character.toString('\u012F') + s;
                break;
            case (0x0C20): // TTHA
                r = Character.toString('\u0130') + s;
                break;
            case (0x0C21): // DDA
                r = Character.toString('\u0131') + s;
                break;
            case (0x0C22): // DDHA
                r = Character.toString('\u0132') + s;
                break;
            case (0x0C23): // NNA
                r = Character.toString('\u0133') + s;
                break;
            case (0x0C24): // TA
                r = Character.toString('\u0134') + s;
                break;
            case (0x0C25): // THA
                r = Character.toString('\u0135') + s;
                break;
            case (0x0C26): // DA
                r = Character.toString('\u0136') + s;
                break;
            case (0x0C27): // DHA
                r = Character.toString('\u0137') + s;
                break;
            case (0x0C28): // NA
                r = s + Character.toString('\u0138');
                break;
            case (0x0C2A): // PA
                r = s + Character.toString('\u0139');
                break;
            case (0x0C2B): // PHA
                r = s + Character.toString('\u013A');
                break;
            case (0x0C2C): // BA
                r = s + Character.toString('\u013B');
                break;
            case (0x0C2D): // BHA
                r = s + Character.toString('\u013C');
                break;
            case (0x0C2E): // MA
                r = s + Character.toString('\u013D');
                break;
            case (0x0C2F): // YA
                r = s + Character.toString('\u013E');
                break;
            case (0x0C30): // RA
                r = Character.toString('\u013F') + s;
                break;
            case (0x0C31): // RRA
                r = Character.toString('\u014A') + s;
                break;
            case (0x0C32): // LA
                r = Character.toString('\u0142') + s;
                break;
            case (0x0C33): // LLA
                r = s + Character.toString('\u0148');
                break;
            case (0x0C35): // VA
                r = s + Character.toString('\u0143');
                break;
            case (0x0C36): // SHA
                r = s + Character.toString('\u0144');
                break;
            case (0x0C37): // SSA
                // When s holds U+00B2, KA's first glyph, SSA replaces every U+00B2 with U+00DC
                // instead of adding a subjoined glyph, so KA, virama, SSA becomes U+00DC U+00DF.
                // Any other preceding consonant gets U+0145 in front.
                int j = s.indexOf('\u00B2');
                if (j >= 0)
                    r = s.replace('\u00B2', '\u00DC');
                else
                    r = Character.toString('\u0145') + s;
                break;
            case (0x0C38): // SA
                r = s + Character.toString('\u0146');
                break;
            case (0x0C39): // HA
                r = s + Character.toString('\u0147');
                break;
            default:
                r = "";
                break;
        }
        return r;
    }

    /**
     * Returns m with only the first occurrence of c removed, or m unchanged when c does not occur.
     * The index-0 and later-index branches give the same result either way. Example: removing
     * U+00DF from U+00B2 U+00DF U+00E1 yields U+00B2 U+00E1.
     */
    protected String removeChar(String m, char c)
    {
        String w = m;
        int m1 = m.indexOf(c);
        if (m1 > 0)
            w = m.substring(0, m1) + m.substring(m1+1);
        else if (m1 == 0)
            w = m.substring(m1+1);
        return w;
    }

    /**
     * Returns the glyphs of consonant g, whose letter glyphs are h, once it carries sign f. Each
     * branch prepends or appends a sign glyph, swaps in a whole precomposed glyph, or replaces a
     * glyph inside h, and most branches then strip the first marker with removeChar. Only g
     * decides the shape, so in a conjunct the sign follows the first consonant. Any f that is not
     * one of the listed signs or the virama gives an empty string.
     */
    protected String mapConjunct(String h, char g, char f)
    {
        // Combine the glyphs h of consonant g with the vowel sign or virama f.

        String r;
        // Vowel-less marker glyph of the consonant, removed once a sign is attached.
        char m = ( ((g == 0x0C39)) | (g == 0x0C18) | (g == 0x0C2A) | (g == 0x0C2B) | (g == 0x0C37) | (g == 0x0C38) )
                ? '\u00DE' : '\u00DF';

        // m matches where mapLetter put the marker: a U+00DE prefix for GHA, PA, PHA, SSA, SA and
        // HA, and U+00DF after the first glyph for the rest. For consonants with no marker, such
        // as LA, removeChar leaves the string unchanged.
        switch (f)
        {
            // The ten listed consonants get an extra m prepended ahead of h, so removeChar strips
            // that copy and h keeps its own marker. For YA, U+00DF U+00D0 U+00DF U+010B U+00E0
            // becomes U+00D0 U+00DF U+010B U+00E0. HA, PA, PHA, SSA and SA are replaced by fixed
            // glyphs. The default appends U+00E1 and drops the marker, so KA becomes U+00B2
            // U+00E1.
            case (0x0C3E): // AA
                r = removeChar((g == 0x0C39) // HA
                            ?   Character.toString('\u0160')
                            :   (((g == 0x0C2F)) | ((g == 0x0C2E)) |    // YA    MA
                                  (g == 0x0C18) | (g == 0x0C19) | (g == 0x0C1C) | (g == 0x0C1D) | (g == 0x0C1E) |
                                  (g == 0x0C1F) | (g == 0x0C2C) | (g == 0x0C32))
                                        ?   (char) m + h + Character.toString('\u00E0')
                                        :   (g == 0x0C2A) // PA
                                                ?   Character.toString('\u00CA') + Character.toString('\u00E1')
                                                :   (g == 0x0C2B) // PHA
                                                    ?   Character.toString('\u00CC') + Character.toString('\u00E1')
                                                    :   (g == 0x0C2D) // BHA
                                                    ?   h + Character.toString('\u00E0')
                                                        :   (g == 0x0C37) // SSA
                                                        ?   Character.toString('\u00D7') + Character.toString('\u00E1')
                                                        :   (g == 0x0C38) // SA
                                                        ?   Character.toString('\u00D9') + Character.toString('\u00E1')
                                                        :   h + Character.toString('\u00E1'),
                           m);
                break;
            // The six U+00DE consonants get U+00E2 in front and lose their prefix, so PA becomes
            // U+00E2 U+00C9. JHA replaces its inner U+00DF, and MA replaces U+00D4 and then loses
            // U+00DF, giving U+015C U+010B. Most other named consonants switch to one fixed glyph.
            // The default appends U+0105 and removes U+00DF, so KA gives U+00B2 U+0105.
            case (0x0C3F): // I
                r = removeChar( ( ((g == 0x0C39)) | (g == 0x0C38) | (g == 0x0C18) | (g == 0x0C2A) | (g == 0x0C2B) |
                                   (g == 0x0C37) )
                                        ? Character.toString('\u00E2') + h
                            :   (g == 0x0C1A) // CA
                                    ? Character.toString('\u014B')
                                    :   (g == 0x0C1B) // CHA
                                    ? Character.toString('\u014D')
                                    :   (g == 0x0C1C) // JA
                                        ?   Character.toString('\u014F')
                                        :   (g == 0x0C1D) // JHA
                                                ? h.replace(m, '\u0105')
                                                : (g == 0x0C24) // TA
                                                    ?   Character.toString('\u0152')
                                                    :   (g == 0x0C28) // NA
                                                    ?   Character.toString('\u0154')
                                                    :   (g == 0x0C2C) // BA
                                                    ?   Character.toString('\u0156')
                                                    :   (g == 0x0C2D) // BHA
                                                    ?   Character.toString('\u0158')
                                                    :   (g == 0x0C2E) // MA
                                                    ?   h.replace('\u00D4', '\u015C')
                                                    :   (g == 0x0C2F) // YA
                                                        ?   Character.toString('\u00D1') + Character.toString('\u010C') +
                                                                                                Character.toString('\u010C')
                                                        :   (g == 0x0C32) // LA
                                                ?   Character.toString('\u015A')
                                                : (g == 0x0C35) // VA
                                                        ?   Character.toString('\u015C')
                                                        :   (g == 0x0C36) // SHA
                                                        ?   Character.toString('\u015E')
                                                        :   (g == 0x0C33) // LLA
                                                                ?   Character.toString('\u0161')
                                                                :   h + Character.toString('\u0105'),
                               m);
                break;
            case (0x0C40): // II
                r = removeChar( ( ((g == 0x0C39)) | (g == 0x0C38) | (g == 0x0C18) | (g == 0x0C2A) | (g == 0x0C2B) |
                                                     (g == 0x0C37) )
                                        ? Character.toString('\u0107') + h
                            :   (g == 0x0C1A) // CA
                                    ? Character.toString('\u014C')
                                    :   (g == 0x0C1B) // CHA
                                    ? Character.toString('\u014E')
                                    :   (g == 0x0C1C) // JA
                                        ?   Character.toString('\u0150')
                                        :   (g == 0x0C1D) // JHA
                                                ? h.replace(m, '\u0108')
                                                : (g == 0x0C24) // TA
                                                    ?   Character.toString('\u0153')
                                                    :   (g == 0x0C28) // NA
                                                    ?   Character.toString('\u0155')
                                                    :   (g == 0x0C2C) // BA
                                                    ?   Character.toString('\u0157')
                                                    :   (g == 0x0C2D) // BHA
                                                    ?   Character.toString('\u0159')
                                                    :   (g == 0x0C2E) // MA
                                                    ?   h.replace('\u00D4', '\u015D')
                                                    :   (g == 0x0C2F) // YA
                                                        ?   Character.toString('\u00D1') + Character.toString('\u010C') +
                                                                                                Character.toString('\u010D')
                                                        :   (g == 0x0C32) // LA
                                                ?   Character.toString('\u015B')
                                                : (g == 0x0C35) // VA
                                                        ?   Character.toString('\u015D')
                                                        :   (g == 0x0C36) // SHA
                                                        ?   Character.toString('\u015F')
                                                        :   (g == 0x0C33) // LLA
                                                                ?   Character.toString('\u0162')
                                                                :   h + Character.toString('\u0108'),
                          m);
                break;
            // The U and UU cases call no removeChar, so h keeps its U+00DF or U+00DE. PHA, PA and
            // VA take U+010A, and JA becomes the single glyph U+0151 in place of its letter glyph.
            case (0x0C41): // U
                r = (((g == 0x0C2B)) | (g == 0x0C2A) | (g == 0x0C35)) // PHA  PA  VA
                         ?   h + Character.toString('\u010A')
                         :   (g == 0x0C1C) // JA
                                ?   Character.toString('\u0151')
                                : h + Character.toString('\u010B');
                break;
            case (0x0C42): // UU
                r = (((g == 0x0C2B)) | (g == 0x0C2A) | (g == 0x0C35)) // PHA  PA  VA
                        ?   h + Character.toString('\u010F')
                        :   (g == 0x0C1C) // JA
                            ?   Character.toString('\u0151') + Character.toString('\u00E0')
                            :   h + Character.toString('\u010D');
                break;
            // Vocalic R and RR simply append their glyph, and the marker is kept.
            case (0x0C43): // VOCALIC R
                r = h + Character.toString('\u0110');
                break;
            case (0x0C44): // VOCALIC RR
                r = h + Character.toString('\u0112');
                break;
            // The consonants fall into three groups. The U+00DE consonants take U+0115 in front
            // and lose the prefix. LA, JA, NGA, NYA, TTA, BA and BHA take U+0117 behind. JHA, YA
            // and MA have their inner U+00DF replaced by U+0116. Every other consonant appends
            // U+0116 and then loses U+00DF, so KA gives U+00B2 U+00DF U+0116 and then U+00B2
            // U+0116.
            case (0x0C46): // E
                r = removeChar( (g == 0x0C39) | (g == 0x0C18) | (g == 0x0C2A) | (g == 0x0C2B) |
                                 (g == 0x0C37) | (g == 0x0C38)  // HA  GHA  PA  PHA  SSA  SA
                                         ? Character.toString('\u0115') + h
                            :   (g == 0x0C32) | (g == 0x0C1C) | (g == 0x0C19) | (g == 0x0C1E) | (g == 0x0C1F) | // LA  JA  NGA  NYA  TTA
                                (g == 0x0C2C) | (g == 0x0C2D) // BA  BHA
                                        ?   h + Character.toString('\u0117')
                                        :   ((g == 0x0C1D) | (g == 0x0C2F) | (g == 0x0C2E)) // JHA  YA  MA
                                        ?   h.replace(m, '\u0116')
                                        :   h + Character.toString('\u0116'),
                          m);
                break;
            // Uses the same grouping as E, with U+0119, U+011B and U+011A in place of U+0115,
            // U+0117 and U+0116.
            case (0x0C47): // EE
                r = removeChar( (g == 0x0C39) | (g == 0x0C18) | (g == 0x0C2A) | (g == 0x0C2B) |
                                 (g == 0x0C37) | (g == 0x0C38)  // HA  GHA  PA  PHA  SSA  SA
                                         ? Character.toString('\u0119') + h
                            :   (g == 0x0C32) | (g == 0x0C1C) | (g == 0x0C19) | (g == 0x0C1E) | (g == 0x0C1F) | // LA  JA  NGA  NYA  TTA
                                (g == 0x0C2C) | (g == 0x0C2D) // BA  BHA
                                        ?   h + Character.toString('\u011B')
                                        :   ((g == 0x0C1D) | (g == 0x0C2F) | (g == 0x0C2E)) // JHA  YA  MA
                                        ?   h.replace(m, '\u011A')
                                        :   h + Character.toString('\u011A'),
                          m);
                break;
            // Builds the E shapes with U+011D placed before everything, so for the U+00DE group
            // the result starts U+011D U+0115 ahead of h.
            case (0x0C48): // AI
                r = removeChar( (g == 0x0C39) | (g == 0x0C18) | (g == 0x0C2A) | (g == 0x0C2B) |
                                 (g == 0x0C37) | (g == 0x0C38)  // HA  GHA  PA  PHA  SSA  SA
                                         ? Character.toString('\u011D') + Character.toString('\u0115') + h
                            :   (g == 0x0C32) | (g == 0x0C1C) | (g == 0x0C19) | (g == 0x0C1E) | (g == 0x0C1F) | // LA  JA  NGA  NYA  TTA
                                (g == 0x0C2C) | (g == 0x0C2D) // BA  BHA
                                        ?   Character.toString('\u011D') + h + Character.toString('\u0117')
                                        :   ((g == 0x0C1D) | (g == 0x0C2F) | (g == 0x0C2E)) // JHA  YA  MA
                                        ?   Character.toString('\u011D') + h.replace(m, '\u0116')
                          :   Character.toString('\u011D') + h + Character.toString('\u0116'),
                         m);
                break;
            // GHA keeps U+0115 in front as for E and adds U+010C, and PA, PHA, SSA and SA switch
            // to fixed bases followed by U+0120. HA prepends an extra m, so removeChar removes
            // that copy and its own U+00DE survives. The default appends U+0120 and removes
            // U+00DF.
            case (0x0C4A): // O
                r = removeChar( ((g == 0x0C18)) // GHA
                                         ?   Character.toString('\u0115') + h + Character.toString('\u010C')
                            :   (g == 0x0C2A) // PA
                                ?   Character.toString('\u00CA') + Character.toString('\u0120')
                                :   (g == 0x0C2B) // PHA
                                    ?   Character.toString('\u00CC') + Character.toString('\u0120')
                                    :   ((g == 0x0C1D) | (g == 0x0C2F) | (g == 0x0C2E)) // JHA  YA  MA
                                        ?   h.replace(m, '\u0116') + Character.toString('\u010C')
                          :   (g == 0x0C37) // SSA
                                  ?   Character.toString('\u00D7') + Character.toString('\u0120')
                                  :   (g == 0x0C38) // SA
                                    ?   Character.toString('\u00D9') + Character.toString('\u0120')
                                    :   (g == 0x0C39) // HA
                                        ?   (char) m + h + Character.toString('\u0120')
                                        :   h + Character.toString('\u0120'),
                           m);
                break;
            // Works like O with U+0122 and U+010E, except that YA and MA replace their inner
            // U+00DF with U+0116 and turn their trailing U+010B into U+010E. MA therefore becomes
            // U+00D4 U+0116 U+010E.
            case (0x0C4B): // OO
                r = removeChar( ((g == 0x0C18)) // GHA
                                         ?   Character.toString('\u0115') + h + Character.toString('\u010E')
                            :   (g == 0x0C2A) // PA
                                ?   Character.toString('\u00CA') + Character.toString('\u0122')
                                :   (g == 0x0C2B) // PHA
                                    ?   Character.toString('\u00CC') + Character.toString('\u0122')
                                    :   (g == 0x0C2F) | (g == 0x0C2E) // YA     MA
                                        ?   h.replace(m, '\u0116').replace('\u010B', '\u010E')
                                        :   (g == 0x0C1D) // JHA
                                            ?   h.replace(m, '\u0116') + Character.toString('\u010E')
                                            :   (g == 0x0C37) // SSA
                                                ?   Character.toString('\u00D7') + Character.toString('\u0122')
                                                :   (g == 0x0C38) // SA
                                                    ?   Character.toString('\u00D9') + Character.toString('\u0122')
                                                    :   (g == 0x0C39) // HA
                                                        ?   (char) m + h + Character.toString('\u0122')
                                                        : h + Character.toString('\u0122'),
                           m);
                break;
            // Here removeChar is applied per branch. YA, MA, GHA, JHA and HA keep their marker and
            // just append U+0124. The fixed PA, PHA, SSA and SA bases contain no marker, so
            // removeChar leaves them unchanged. Only the default, where m is always U+00DF, drops
            // the marker before U+0124.
            case (0x0C4C): // AU
                r = (g == 0x0C2F) | (g == 0x0C2E) | (g == 0x0C18) | (g == 0x0C1D)       // YA    MA    GHA   JHA
                            ?   h + Character.toString('\u0124')
                            :   (g == 0x0C2A) // PA
                            ?   removeChar(Character.toString('\u00CA') + Character.toString('\u0123'), (char) m)
                            :   (g == 0x0C2B) // PHA
                                ?   removeChar(Character.toString('\u00CC') + Character.toString('\u0123'), (char) m)
                          :   (g == 0x0C37) // SSA
                                  ?   removeChar(Character.toString('\u00D7') + Character.toString('\u0123'), (char) m)
                                  :   (g == 0x0C38) // SA
                                    ?   removeChar(Character.toString('\u00D9') + Character.toString('\u0123'), (char) m)
                                    :   (g == 0x0C39) // HA
                                            ?   h + Character.toString('\u0124')
                                            :   removeChar(h + Character.toString('\u0124'), (char) m);
                break;
            // A syllable ending in a virama, for example a consonant and virama before a space or
            // at the end of the text, reaches this case. The U+00DE group gets U+00F2 in front,
            // JHA and YA get their U+00DF replaced by U+00F3, the rest append U+00F3, and the
            // marker is then removed.
            case (0x0C4D): // VIRAMA
                r = removeChar( (g == 0x0C39) | (g == 0x0C18) | (g == 0x0C2A) | (g == 0x0C2B) |
                                 (g == 0x0C37) | (g == 0x0C38)  // HA  GHA  PA  PHA  SSA  SA
                                         ? Character.toString('\u00F2') + h
                            :   ((g == 0x0C1D) | (g == 0x0C2F)) // JHA  YA
                                            ? h.replace(m, '\u00F3')
                                            : h + Character.toString('\u00F3'),
                           m);
                break;
            default:
                r = "";
                break;
        }
        return r;
    }

    /**
     * Provide a hook for an inheriting class to modify characters outside the Telugu range.
     */
    char identity(char c)
    {
        // Package-private, so only subclasses in com.dranevia.data can override it. It is called
        // once for each character outside 0C01 to 0C7F and for each Telugu digit.
        return c;   // Make no changes by default.
    }

    /**
     * Map one syllable to the custom font encoding.
     *
     * A syllable is a letter, a consonant with a vowel sign, or up to three
     * consonants joined by viramas, optionally followed by a vowel sign.
     */
    protected String mapSyllable(String w)
    {
        // The length alone decides the structure. Position 0 is the first letter, positions 2 and
        // 4 are consonants joined by a virama, and an odd last position holds the vowel sign or
        // virama. Positions 1 and 3 are not read for lengths 3 to 6.
        String r = "";
        int l = w.length();

        switch (l)  // syllable has one to six Telugu letters.
        {
            case 1:
                // A lone letter: a vowel, a consonant with its inherent vowel, an anusvara or
                // visarga (which start their own syllable unless they follow a virama), or a sign
                // with nothing before it.
                r = mapLetter(w.charAt(0));
                break;
            case 2:
                r = r + mapConjunct(mapLetter(w.charAt(0)), w.charAt(0), w.charAt(1));  // consonant with vowel sign
                break;
            case 3:
                // The first consonant keeps all its glyphs, marker included, and the second is
                // attached as a subjoined glyph. Example: KA, virama, KA gives U+00B2 U+00DF
                // U+0125.
                r = r + applyMark(mapLetter(w.charAt(0)), w.charAt(2));  // consonant, virama, consonant
                break;
            case 4:
                // The sign at position 3 is merged into the first consonant's glyphs before the
                // subjoined glyph from position 2 is attached. Example: KA, virama, RA, E sign
                // gives U+00B2 U+0116 first, and then U+013F U+00B2 U+0116.
                r = r + applyMark(mapConjunct(mapLetter(w.charAt(0)), w.charAt(0), w.charAt(3)), w.charAt(2));
                break;
            case 5:
                // The subjoined glyph of position 2 is attached before that of position 4. When
                // both consonants prefix their glyph, the later one ends up leftmost.
                r = applyMark(applyMark(mapLetter(w.charAt(0)), w.charAt(2)), w.charAt(4));    // three consonants joined by viramas
                break;
            case 6:
                // Follows the four-character order with one more consonant: the sign at position 5
                // is merged first, then the subjoined glyphs of positions 2 and 4.
                r = applyMark(applyMark(mapConjunct(mapLetter(w.charAt(0)), w.charAt(0), w.charAt(5)),
                                                      w.charAt(2)), w.charAt(4));
                break;
            // Lengths above six, and length zero from the empty buffer that transliterate flushes
            // at the start or after a non-Telugu character, both yield an empty string.
            default:
                r = "";
                break;
        }
        return r;
    }


}
