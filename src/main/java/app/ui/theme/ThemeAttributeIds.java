/*
 * Holds two kinds of static data: int constants that are positions, and int arrays of id values in
 * which such a position selects one entry. Nothing in the class ties a position constant to a
 * particular array, so a caller must pair each index with the array it was meant for. The same id
 * sits at different positions in different arrays, and the same index number recurs across many
 * constants. There are no methods and no instance state, and the class is abstract, so it cannot
 * be created with new and every member is reached through the class name.
 */
package app.ui.theme;

/**
 Attribute id arrays of styleable views and the indices of attributes within them.
 */
public abstract class ThemeAttributeIds {
    /**
     * Each ATTR constant is a static final int set from a literal, which makes it a compile-time
     * constant. The compiler copies its value into every class that reads it, and reading it
     * neither touches nor initializes this class, so a changed value reaches a caller only once
     * that caller is recompiled. Every ATTR value lies between 0 and 73, so each one is a usable
     * index only for arrays longer than its value.
     */
    public static final int ATTR_1 = 12;
    /**
     * ATTR_2 holds 13, and so does ATTR_6 further down. Values are not unique, so two constants
     * with equal values can point at entries of different arrays, and a constant cannot be
     * recovered from its value alone.
     */
    public static final int ATTR_2 = 13;
    public static final int ATTR_3 = 2;
    public static final int ATTR_4 = 3;
    /**
     * A value of 34 is a valid position only in arrays of at least 35 entries: STYLEABLE_19, 30,
     * 39, 40, 42, 67, 102 and 133. Against any shorter array, reading index 34 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int ATTR_5 = 34;
    public static final int ATTR_6 = 13;
    public static final int ATTR_7 = 14;
    public static final int ATTR_8 = 3;
    public static final int ATTR_9 = 4;
    public static final int ATTR_10 = 35;
    public static final int ATTR_11 = 14;
    public static final int ATTR_12 = 15;
    public static final int ATTR_13 = 4;
    /**
     * ATTR_14 and ATTR_15 both hold 0, the first position. Index 0 is in range for every array
     * here except STYLEABLE_4 and STYLEABLE_14, which are empty, so even 0 fails on those two.
     */
    public static final int ATTR_14 = 0;
    public static final int ATTR_15 = 0;
    public static final int ATTR_16 = 36;
    public static final int ATTR_17 = 15;
    public static final int ATTR_18 = 16;
    public static final int ATTR_19 = 5;
    public static final int ATTR_20 = 1;
    public static final int ATTR_21 = 37;
    public static final int ATTR_22 = 16;
    public static final int ATTR_23 = 17;
    public static final int ATTR_24 = 6;
    public static final int ATTR_25 = 2;
    public static final int ATTR_26 = 38;
    public static final int ATTR_27 = 17;
    public static final int ATTR_28 = 18;
    public static final int ATTR_29 = 7;
    public static final int ATTR_30 = 3;
    public static final int ATTR_31 = 39;
    public static final int ATTR_32 = 18;
    public static final int ATTR_33 = 19;
    public static final int ATTR_34 = 0;
    public static final int ATTR_35 = 8;
    public static final int ATTR_36 = 0;
    public static final int ATTR_37 = 4;
    /**
     * A value of 40 needs at least 41 entries. STYLEABLE_30, with 42 entries, is the shortest
     * array it fits, and there it picks the second-to-last entry. STYLEABLE_102, with 36 entries,
     * is already too short.
     */
    public static final int ATTR_38 = 40;
    public static final int ATTR_39 = 19;
    public static final int ATTR_40 = 20;
    public static final int ATTR_41 = 1;
    public static final int ATTR_42 = 9;
    public static final int ATTR_43 = 5;
    public static final int ATTR_44 = 41;
    public static final int ATTR_45 = 20;
    public static final int ATTR_46 = 21;
    public static final int ATTR_47 = 2;
    public static final int ATTR_48 = 0;
    public static final int ATTR_49 = 6;
    public static final int ATTR_50 = 42;
    public static final int ATTR_51 = 21;
    public static final int ATTR_52 = 22;
    public static final int ATTR_53 = 3;
    public static final int ATTR_54 = 0;
    public static final int ATTR_55 = 7;
    public static final int ATTR_56 = 43;
    public static final int ATTR_57 = 0;
    public static final int ATTR_58 = 22;
    public static final int ATTR_59 = 23;
    public static final int ATTR_60 = 4;
    public static final int ATTR_61 = 1;
    public static final int ATTR_62 = 0;
    public static final int ATTR_63 = 8;
    public static final int ATTR_64 = 44;
    public static final int ATTR_65 = 1;
    public static final int ATTR_66 = 23;
    public static final int ATTR_67 = 5;
    public static final int ATTR_68 = 2;
    public static final int ATTR_69 = 9;
    public static final int ATTR_70 = 45;
    public static final int ATTR_71 = 2;
    public static final int ATTR_72 = 24;
    public static final int ATTR_73 = 0;
    public static final int ATTR_74 = 6;
    public static final int ATTR_75 = 3;
    public static final int ATTR_76 = 10;
    public static final int ATTR_77 = 46;
    public static final int ATTR_78 = 3;
    public static final int ATTR_79 = 25;
    public static final int ATTR_80 = 1;
    public static final int ATTR_81 = 4;
    public static final int ATTR_82 = 12;
    public static final int ATTR_83 = 47;
    public static final int ATTR_84 = 4;
    public static final int ATTR_85 = 26;
    public static final int ATTR_86 = 0;
    public static final int ATTR_87 = 5;
    public static final int ATTR_88 = 0;
    /**
     * The value 14 fits any array of 15 or more entries, so it is out of range for the many arrays
     * here that hold 14 or fewer, such as STYLEABLE_60 (14) and STYLEABLE_66 (13).
     */
    public static final int ATTR_89 = 14;
    public static final int ATTR_90 = 48;
    public static final int ATTR_91 = 5;
    public static final int ATTR_92 = 27;
    public static final int ATTR_93 = 1;
    public static final int ATTR_94 = 6;
    public static final int ATTR_95 = 1;
    public static final int ATTR_96 = 1;
    public static final int ATTR_97 = 49;
    public static final int ATTR_98 = 6;
    public static final int ATTR_99 = 28;
    public static final int ATTR_100 = 2;
    public static final int ATTR_101 = 7;
    public static final int ATTR_102 = 2;
    public static final int ATTR_103 = 2;
    public static final int ATTR_104 = 0;
    public static final int ATTR_105 = 50;
    public static final int ATTR_106 = 7;
    public static final int ATTR_107 = 29;
    public static final int ATTR_108 = 3;
    public static final int ATTR_109 = 11;
    public static final int ATTR_110 = 3;
    public static final int ATTR_111 = 3;
    public static final int ATTR_112 = 51;
    public static final int ATTR_113 = 8;
    public static final int ATTR_114 = 30;
    public static final int ATTR_115 = 4;
    public static final int ATTR_116 = 12;
    public static final int ATTR_117 = 4;
    public static final int ATTR_118 = 4;
    public static final int ATTR_119 = 0;
    public static final int ATTR_120 = 52;
    public static final int ATTR_121 = 9;
    public static final int ATTR_122 = 31;
    public static final int ATTR_123 = 5;
    public static final int ATTR_124 = 5;
    public static final int ATTR_125 = 5;
    public static final int ATTR_126 = 1;
    public static final int ATTR_127 = 53;
    public static final int ATTR_128 = 10;
    public static final int ATTR_129 = 32;
    public static final int ATTR_130 = 6;
    public static final int ATTR_131 = 0;
    public static final int ATTR_132 = 6;
    public static final int ATTR_133 = 6;
    public static final int ATTR_134 = 2;
    public static final int ATTR_135 = 54;
    public static final int ATTR_136 = 11;
    public static final int ATTR_137 = 33;
    public static final int ATTR_138 = 7;
    public static final int ATTR_139 = 1;
    public static final int ATTR_140 = 7;
    public static final int ATTR_141 = 7;
    public static final int ATTR_142 = 3;
    public static final int ATTR_143 = 55;
    public static final int ATTR_144 = 12;
    public static final int ATTR_145 = 34;
    public static final int ATTR_146 = 8;
    public static final int ATTR_147 = 2;
    public static final int ATTR_148 = 8;
    public static final int ATTR_149 = 8;
    public static final int ATTR_150 = 4;
    public static final int ATTR_151 = 56;
    public static final int ATTR_152 = 13;
    public static final int ATTR_153 = 35;
    public static final int ATTR_154 = 9;
    public static final int ATTR_155 = 3;
    public static final int ATTR_156 = 9;
    public static final int ATTR_157 = 9;
    public static final int ATTR_158 = 5;
    public static final int ATTR_159 = 57;
    public static final int ATTR_160 = 14;
    public static final int ATTR_161 = 36;
    public static final int ATTR_162 = 10;
    public static final int ATTR_163 = 4;
    public static final int ATTR_164 = 10;
    public static final int ATTR_165 = 6;
    public static final int ATTR_166 = 58;
    public static final int ATTR_167 = 15;
    public static final int ATTR_168 = 37;
    public static final int ATTR_169 = 11;
    public static final int ATTR_170 = 6;
    public static final int ATTR_171 = 11;
    public static final int ATTR_172 = 7;
    public static final int ATTR_173 = 59;
    public static final int ATTR_174 = 16;
    public static final int ATTR_175 = 39;
    public static final int ATTR_176 = 12;
    public static final int ATTR_177 = 7;
    public static final int ATTR_178 = 12;
    public static final int ATTR_179 = 2;
    public static final int ATTR_180 = 8;
    public static final int ATTR_181 = 60;
    public static final int ATTR_182 = 17;
    public static final int ATTR_183 = 40;
    public static final int ATTR_184 = 0;
    public static final int ATTR_185 = 13;
    public static final int ATTR_186 = 8;
    public static final int ATTR_187 = 13;
    public static final int ATTR_188 = 3;
    public static final int ATTR_189 = 9;
    public static final int ATTR_190 = 61;
    public static final int ATTR_191 = 18;
    public static final int ATTR_192 = 41;
    public static final int ATTR_193 = 1;
    public static final int ATTR_194 = 14;
    public static final int ATTR_195 = 9;
    public static final int ATTR_196 = 14;
    public static final int ATTR_197 = 4;
    public static final int ATTR_198 = 10;
    /**
     * A value of 64 needs positions past 63, which exist only in STYLEABLE_19, 39, 40, 42, 67 and
     * 133. Any other array here throws ArrayIndexOutOfBoundsException at this index.
     */
    public static final int ATTR_199 = 64;
    public static final int ATTR_200 = 19;
    public static final int ATTR_201 = 15;
    public static final int ATTR_202 = 10;
    public static final int ATTR_203 = 15;
    public static final int ATTR_204 = 5;
    public static final int ATTR_205 = 11;
    public static final int ATTR_206 = 65;
    public static final int ATTR_207 = 20;
    public static final int ATTR_208 = 16;
    public static final int ATTR_209 = 16;
    public static final int ATTR_210 = 6;
    public static final int ATTR_211 = 12;
    public static final int ATTR_212 = 66;
    public static final int ATTR_213 = 21;
    public static final int ATTR_214 = 0;
    public static final int ATTR_215 = 19;
    public static final int ATTR_216 = 17;
    public static final int ATTR_217 = 13;
    public static final int ATTR_218 = 67;
    public static final int ATTR_219 = 23;
    public static final int ATTR_220 = 0;
    public static final int ATTR_221 = 20;
    public static final int ATTR_222 = 18;
    public static final int ATTR_223 = 14;
    public static final int ATTR_224 = 68;
    public static final int ATTR_225 = 1;
    public static final int ATTR_226 = 21;
    public static final int ATTR_227 = 0;
    public static final int ATTR_228 = 19;
    public static final int ATTR_229 = 15;
    public static final int ATTR_230 = 69;
    public static final int ATTR_231 = 1;
    public static final int ATTR_232 = 20;
    public static final int ATTR_233 = 0;
    public static final int ATTR_234 = 16;
    public static final int ATTR_235 = 70;
    public static final int ATTR_236 = 0;
    public static final int ATTR_237 = 0;
    public static final int ATTR_238 = 21;
    public static final int ATTR_239 = 1;
    public static final int ATTR_240 = 17;
    public static final int ATTR_241 = 71;
    public static final int ATTR_242 = 3;
    public static final int ATTR_243 = 1;
    public static final int ATTR_244 = 0;
    public static final int ATTR_245 = 1;
    public static final int ATTR_246 = 0;
    public static final int ATTR_247 = 22;
    public static final int ATTR_248 = 2;
    public static final int ATTR_249 = 18;
    public static final int ATTR_250 = 72;
    public static final int ATTR_251 = 0;
    public static final int ATTR_252 = 2;
    public static final int ATTR_253 = 1;
    public static final int ATTR_254 = 2;
    public static final int ATTR_255 = 1;
    public static final int ATTR_256 = 23;
    public static final int ATTR_257 = 3;
    public static final int ATTR_258 = 19;
    /**
     * At 73 this is the largest ATTR value. It fits only arrays of 74 or more entries, which are
     * STYLEABLE_19, 39, 40, 42, 67 and 133. STYLEABLE_133 has exactly 74 entries, so there it
     * picks the last one.
     */
    public static final int ATTR_259 = 73;
    public static final int ATTR_260 = 1;
    public static final int ATTR_261 = 0;
    public static final int ATTR_262 = 2;
    public static final int ATTR_263 = 3;
    public static final int ATTR_264 = 24;
    public static final int ATTR_265 = 4;
    public static final int ATTR_266 = 20;
    public static final int ATTR_267 = 2;
    public static final int ATTR_268 = 0;
    public static final int ATTR_269 = 25;
    public static final int ATTR_270 = 5;
    public static final int ATTR_271 = 21;
    public static final int ATTR_272 = 0;
    public static final int ATTR_273 = 3;
    public static final int ATTR_274 = 1;
    public static final int ATTR_275 = 1;
    public static final int ATTR_276 = 0;
    public static final int ATTR_277 = 26;
    public static final int ATTR_278 = 6;
    public static final int ATTR_279 = 22;
    public static final int ATTR_280 = 1;
    public static final int ATTR_281 = 4;
    public static final int ATTR_282 = 0;
    public static final int ATTR_283 = 2;
    public static final int ATTR_284 = 2;
    public static final int ATTR_285 = 1;
    public static final int ATTR_286 = 27;
    public static final int ATTR_287 = 7;
    public static final int ATTR_288 = 23;
    public static final int ATTR_289 = 2;
    public static final int ATTR_290 = 5;
    public static final int ATTR_291 = 1;
    public static final int ATTR_292 = 3;
    public static final int ATTR_293 = 3;
    public static final int ATTR_294 = 2;
    public static final int ATTR_295 = 28;
    public static final int ATTR_296 = 8;
    public static final int ATTR_297 = 24;
    public static final int ATTR_298 = 6;
    public static final int ATTR_299 = 3;
    public static final int ATTR_300 = 4;
    public static final int ATTR_301 = 4;
    /**
     * A value of 31 needs at least 32 entries. That excludes STYLEABLE_1 and STYLEABLE_115 with 29
     * each, and STYLEABLE_119 and STYLEABLE_135 with 30 each.
     */
    public static final int ATTR_302 = 31;
    public static final int ATTR_303 = 9;
    public static final int ATTR_304 = 25;
    public static final int ATTR_305 = 7;
    public static final int ATTR_306 = 4;
    public static final int ATTR_307 = 5;
    public static final int ATTR_308 = 5;
    public static final int ATTR_309 = 0;
    public static final int ATTR_310 = 32;
    public static final int ATTR_311 = 26;
    public static final int ATTR_312 = 8;
    public static final int ATTR_313 = 5;
    public static final int ATTR_314 = 6;
    public static final int ATTR_315 = 7;
    public static final int ATTR_316 = 1;
    public static final int ATTR_317 = 33;
    public static final int ATTR_318 = 27;
    public static final int ATTR_319 = 6;
    public static final int ATTR_320 = 7;
    public static final int ATTR_321 = 8;
    public static final int ATTR_322 = 2;
    public static final int ATTR_323 = 34;
    public static final int ATTR_324 = 28;
    public static final int ATTR_325 = 7;
    public static final int ATTR_326 = 8;
    public static final int ATTR_327 = 9;
    public static final int ATTR_328 = 35;
    public static final int ATTR_329 = 29;
    public static final int ATTR_330 = 0;
    public static final int ATTR_331 = 8;
    public static final int ATTR_332 = 9;
    public static final int ATTR_333 = 10;
    public static final int ATTR_334 = 30;
    public static final int ATTR_335 = 1;
    public static final int ATTR_336 = 9;
    public static final int ATTR_337 = 10;
    public static final int ATTR_338 = 0;
    public static final int ATTR_339 = 31;
    public static final int ATTR_340 = 2;
    public static final int ATTR_341 = 10;
    public static final int ATTR_342 = 11;
    public static final int ATTR_343 = 0;
    public static final int ATTR_344 = 1;
    public static final int ATTR_345 = 32;
    public static final int ATTR_346 = 11;
    public static final int ATTR_347 = 12;
    public static final int ATTR_348 = 1;
    public static final int ATTR_349 = 2;
    /**
     * At 33, the last ATTR value needs more than 33 entries. STYLEABLE_102, with 36, is the
     * shortest array here that it fits.
     */
    public static final int ATTR_350 = 33;
    /**
     * STYLEABLE_1 holds 29 ids in ascending order, so valid positions run from 0 to 28. An index
     * constant names a position, not an id: inserting an id before 2130969039, now at position 12,
     * would move it to 13 and shift every later entry away from the constants that point at it.
     * The field is final, but that fixes only which array it names. Its entries can still be
     * assigned, and every reader shares this one instance.
     */
    public static final int[] STYLEABLE_1 = new int[] {
        2130968655,
        2130968662,
        2130968663,
        2130968931,
        2130968932,
        2130968933,
        2130968934,
        2130968935,
        2130968936,
        2130968977,
        2130969004,
        2130969005,
        2130969039,
        2130969178,
        2130969186,
        2130969192,
        2130969193,
        2130969197,
        2130969217,
        2130969289,
        2130969420,
        2130969557,
        2130969613,
        2130969632,
        2130969633,
        2130969768,
        2130969772,
        2130969915,
        2130969929
    };
    /**
     * With a single entry, 0 is the only valid index. The same id also opens STYLEABLE_44,
     * STYLEABLE_69 and STYLEABLE_102, so it sits at position 0 in each of those too.
     */
    public static final int[] STYLEABLE_2 = new int[] {
        16842931
    };
    /**
     * Also a single entry. The same id is at position 0 in STYLEABLE_27, position 3 in
     * STYLEABLE_133 and position 11 in STYLEABLE_39, which is why an index must be read against
     * its own array.
     */
    public static final int[] STYLEABLE_3 = new int[] {
        16843071
    };
    /**
     * This array is empty. Its length is 0, any index including 0 throws
     * ArrayIndexOutOfBoundsException, and a loop over it runs zero times. No ATTR constant can
     * index it, since every one of them is 0 or more.
     */
    public static final int[] STYLEABLE_4 = new int[] {
    };
    /**
     * Holds six ids. All but 2130968846 also appear in STYLEABLE_1, at other positions. For
     * example, 2130969929 is last in both arrays: position 5 here and position 28 there.
     */
    public static final int[] STYLEABLE_5 = new int[] {
        2130968655,
        2130968662,
        2130968846,
        2130969178,
        2130969772,
        2130969929
    };
    /**
     * Two entries at positions 0 and 1; any index of 2 or more is out of range.
     */
    public static final int[] STYLEABLE_6 = new int[] {
        2130969071,
        2130969224
    };
    /**
     * Holds eight ids, so positions run from 0 to 7. Its first id, 16842994, is at position 1 in
     * both STYLEABLE_129 and STYLEABLE_143.
     */
    public static final int[] STYLEABLE_7 = new int[] {
        16842994,
        2130968730,
        2130968733,
        2130969408,
        2130969409,
        2130969553,
        2130969706,
        2130969714
    };
    /**
     * Holds six ids. STYLEABLE_124 lists the same six in the same order but is a separate array
     * object. Comparing the two with == gives false while Arrays.equals gives true, and a store
     * into one leaves the other unchanged.
     */
    public static final int[] STYLEABLE_8 = new int[] {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };
    /**
     * The second of its two ids, 16843161, is the only entry of STYLEABLE_125 and the first entry
     * of STYLEABLE_10. So this one id is at position 1 here and at position 0 in both of those.
     */
    public static final int[] STYLEABLE_9 = new int[] {
        16842960,
        16843161
    };
    /**
     * Four ids, positions 0 to 3; the 16843161 it starts with is position 1 in STYLEABLE_9.
     */
    public static final int[] STYLEABLE_10 = new int[] {
        16843161,
        16843849,
        16843850,
        16843851
    };
    /**
     * Holds nine ids. Here 2130969039 is at position 3, but in STYLEABLE_1 it is at position 12,
     * so the same id needs different index constants in the two arrays.
     */
    public static final int[] STYLEABLE_11 = new int[] {
        16842964,
        16843919,
        16844096,
        2130969039,
        2130969072,
        2130969397,
        2130969398,
        2130969399,
        2130969758
    };
    public static final int[] STYLEABLE_12 = new int[] {
        2130969749,
        2130969750,
        2130969754,
        2130969755
    };
    public static final int[] STYLEABLE_13 = new int[] {
        2130969393,
        2130969394,
        2130969395
    };
    /**
     * A second empty array that rejects every index, like STYLEABLE_4. It is a different object,
     * so the two compare unequal with == even though Arrays.equals reports them equal.
     */
    public static final int[] STYLEABLE_14 = new int[] {
    };
    public static final int[] STYLEABLE_15 = new int[] {
        16843033,
        2130969737,
        2130969912,
        2130969913
    };
    /**
     * Holds four ids. 16843074, at position 0 here, sits at position 2 in STYLEABLE_127.
     */
    public static final int[] STYLEABLE_16 = new int[] {
        16843074,
        2130969906,
        2130969907,
        2130969908
    };
    /**
     * Holds seven ids. Its first id, 16842804, also opens STYLEABLE_18, 30, 87, 114, 115, 134 and
     * 136, so index 0 selects that same id in all eight arrays.
     */
    public static final int[] STYLEABLE_17 = new int[] {
        16842804,
        16843117,
        16843118,
        16843119,
        16843120,
        16843666,
        16843667
    };
    /**
     * Holds 22 ids, so positions run from 0 to 21. Any ATTR constant of 22 or more is out of range
     * here.
     */
    public static final int[] STYLEABLE_18 = new int[] {
        16842804,
        2130968648,
        2130968649,
        2130968650,
        2130968651,
        2130968652,
        2130969017,
        2130969018,
        2130969019,
        2130969020,
        2130969022,
        2130969023,
        2130969024,
        2130969025,
        2130969043,
        2130969106,
        2130969142,
        2130969152,
        2130969318,
        2130969401,
        2130969821,
        2130969876
    };
    /**
     * The longest array, with 127 ids at positions 0 to 126. Every ATTR value, the largest being
     * 73, falls inside this range. The same holds for STYLEABLE_39, 40, 42, 67 and 133, and for no
     * other array here.
     */
    public static final int[] STYLEABLE_19 = new int[] {
        16842839,
        16842926,
        2130968578,
        2130968579,
        2130968580,
        2130968581,
        2130968582,
        2130968583,
        2130968584,
        2130968585,
        2130968586,
        2130968587,
        2130968588,
        2130968589,
        2130968590,
        2130968592,
        2130968593,
        2130968594,
        2130968595,
        2130968596,
        2130968597,
        2130968598,
        2130968599,
        2130968600,
        2130968601,
        2130968602,
        2130968603,
        2130968604,
        2130968605,
        2130968606,
        2130968607,
        2130968608,
        2130968609,
        2130968610,
        2130968616,
        2130968620,
        2130968621,
        2130968622,
        2130968623,
        2130968646,
        2130968703,
        2130968722,
        2130968723,
        2130968724,
        2130968725,
        2130968726,
        2130968735,
        2130968736,
        2130968783,
        2130968794,
        2130968859,
        2130968860,
        2130968861,
        2130968863,
        2130968864,
        2130968865,
        2130968866,
        2130968891,
        2130968893,
        2130968915,
        2130968946,
        2130968995,
        2130969000,
        2130969001,
        2130969007,
        2130969012,
        2130969030,
        2130969031,
        2130969035,
        2130969036,
        2130969038,
        2130969192,
        2130969211,
        2130969404,
        2130969405,
        2130969406,
        2130969407,
        2130969410,
        2130969411,
        2130969412,
        2130969413,
        2130969414,
        2130969415,
        2130969416,
        2130969417,
        2130969418,
        2130969588,
        2130969589,
        2130969590,
        2130969612,
        2130969614,
        2130969640,
        2130969642,
        2130969643,
        2130969644,
        2130969671,
        2130969676,
        2130969678,
        2130969679,
        2130969725,
        2130969726,
        2130969784,
        2130969844,
        2130969846,
        2130969847,
        2130969848,
        2130969850,
        2130969851,
        2130969852,
        2130969853,
        2130969864,
        2130969865,
        2130969932,
        2130969933,
        2130969935,
        2130969936,
        2130969985,
        2130970000,
        2130970001,
        2130970002,
        2130970003,
        2130970004,
        2130970005,
        2130970006,
        2130970007,
        2130970008,
        2130970009
    };
    /**
     * Holds 27 ids, so positions run from 0 to 26.
     */
    public static final int[] STYLEABLE_20 = new int[] {
        2130968644,
        2130968656,
        2130968666,
        2130968667,
        2130968668,
        2130968669,
        2130968670,
        2130968672,
        2130968673,
        2130968674,
        2130968675,
        2130968676,
        2130968677,
        2130968678,
        2130968679,
        2130968680,
        2130968681,
        2130968682,
        2130969194,
        2130969195,
        2130969317,
        2130969481,
        2130969485,
        2130969565,
        2130969567,
        2130969983,
        2130969984
    };
    /**
     * Holds ten ids. Its last id, 2130969953 at position 9, is at position 2 in STYLEABLE_70 and
     * position 29, its last, in STYLEABLE_119.
     */
    public static final int[] STYLEABLE_21 = new int[] {
        16843065,
        2130969183,
        2130969218,
        2130969223,
        2130969495,
        2130969697,
        2130969699,
        2130969944,
        2130969947,
        2130969954
    };
    /**
     * Holds 17 ids. 2130969039 is at position 2 here, one of five different positions it takes
     * across the arrays that contain it.
     */
    public static final int[] STYLEABLE_22 = new int[] {
        2130968618,
        2130968664,
        2130969039,
        2130969090,
        2130969091,
        2130969092,
        2130969093,
        2130969094,
        2130969095,
        2130969096,
        2130969187,
        2130969490,
        2130969556,
        2130969580,
        2130969582,
        2130969583,
        2130969654
    };
    /**
     * Holds five ids. The last two are the pair that makes up STYLEABLE_84, here at positions 3
     * and 4.
     */
    public static final int[] STYLEABLE_23 = new int[] {
        16843072,
        2130968921,
        2130969283,
        2130969683,
        2130969691
    };
    /**
     * Holds 24 ids. The STYLEABLE_84 pair sits at positions 21 and 22, followed by one more entry
     * at 23.
     */
    public static final int[] STYLEABLE_24 = new int[] {
        16843039,
        16843040,
        16843840,
        2130968664,
        2130968689,
        2130968690,
        2130968691,
        2130968692,
        2130968693,
        2130968695,
        2130968696,
        2130968697,
        2130968698,
        2130969160,
        2130969428,
        2130969429,
        2130969430,
        2130969580,
        2130969582,
        2130969583,
        2130969587,
        2130969683,
        2130969691,
        2130969696
    };
    public static final int[] STYLEABLE_25 = new int[] {
        2130968627
    };
    public static final int[] STYLEABLE_26 = new int[] {
        2130969639,
        2130969694
    };
    /**
     * Holds 13 ids. 2130968937, 938, 940, 941 and 943 sit at positions 8 to 12. In STYLEABLE_117
     * the same ids are at positions 0, 1, 3, 4 and 6, because that array also holds 939 and 942
     * between them.
     */
    public static final int[] STYLEABLE_27 = new int[] {
        16843071,
        16843072,
        2130968758,
        2130968759,
        2130968760,
        2130968762,
        2130968763,
        2130968764,
        2130968937,
        2130968938,
        2130968940,
        2130968941,
        2130968943
    };
    /**
     * Holds 11 ids, so positions run from 0 to 10.
     */
    public static final int[] STYLEABLE_28 = new int[] {
        2130968766,
        2130968767,
        2130968768,
        2130968769,
        2130968770,
        2130968771,
        2130968772,
        2130968773,
        2130968774,
        2130968775,
        2130968776
    };
    public static final int[] STYLEABLE_29 = new int[] {
        16843016,
        2130968780,
        2130968781,
        2130968782
    };
    /**
     * Holds 42 ids, so positions run from 0 to 41. Its first id is shared with STYLEABLE_18 and
     * others at position 0.
     */
    public static final int[] STYLEABLE_30 = new int[] {
        16842804,
        16842901,
        16842904,
        16842923,
        16843039,
        16843087,
        16843237,
        2130968786,
        2130968787,
        2130968791,
        2130968792,
        2130968795,
        2130968796,
        2130968797,
        2130968799,
        2130968800,
        2130968801,
        2130968802,
        2130968803,
        2130968804,
        2130968805,
        2130968810,
        2130968811,
        2130968812,
        2130968814,
        2130968839,
        2130968840,
        2130968841,
        2130968842,
        2130968843,
        2130968844,
        2130968845,
        2130969057,
        2130969184,
        2130969198,
        2130969203,
        2130969656,
        2130969683,
        2130969691,
        2130969702,
        2130969866,
        2130969881
    };
    /**
     * Holds seven ids, so positions run from 0 to 6.
     */
    public static final int[] STYLEABLE_31 = new int[] {
        2130968785,
        2130968806,
        2130968807,
        2130968808,
        2130969680,
        2130969715,
        2130969717
    };
    public static final int[] STYLEABLE_32 = new int[] {
        2130969219,
        2130969221,
        2130969222
    };
    public static final int[] STYLEABLE_33 = new int[] {
        2130968835,
        2130968838
    };
    /**
     * Holds three ids. The one at position 1, 2130969459, is the only entry of STYLEABLE_108.
     */
    public static final int[] STYLEABLE_34 = new int[] {
        2130968836,
        2130969459,
        2130969681
    };
    /**
     * Holds 24 ids, so positions run from 0 to 23.
     */
    public static final int[] STYLEABLE_35 = new int[] {
        2130968850,
        2130968851,
        2130968852,
        2130968944,
        2130969074,
        2130969075,
        2130969076,
        2130969077,
        2130969078,
        2130969079,
        2130969080,
        2130969081,
        2130969089,
        2130969154,
        2130969484,
        2130969665,
        2130969667,
        2130969759,
        2130969915,
        2130969917,
        2130969918,
        2130969925,
        2130969928,
        2130969931
    };
    public static final int[] STYLEABLE_36 = new int[] {
        2130969331,
        2130969332
    };
    /**
     * Holds five ids. 16843173, at position 0 here, also opens STYLEABLE_59 and sits at position 2
     * in STYLEABLE_99.
     */
    public static final int[] STYLEABLE_37 = new int[] {
        16843173,
        16843551,
        16844359,
        2130968628,
        2130969313
    };
    /**
     * Holds four ids. 2130968737 is at position 2 here but at position 5 in STYLEABLE_80, whose
     * first two ids match this array's first two.
     */
    public static final int[] STYLEABLE_38 = new int[] {
        16843015,
        2130968727,
        2130968737,
        2130968738
    };
    /**
     * Holds 124 ids. The first 13 match STYLEABLE_42 one for one, but from position 13 on the two
     * differ: here position 13 is 16843551, there it is 16843189. So any index of 13 or more
     * selects different ids in the two arrays.
     */
    public static final int[] STYLEABLE_39 = new int[] {
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130968633,
        2130968636,
        2130968684,
        2130968685,
        2130968686,
        2130968778,
        2130968926,
        2130968927,
        2130969016,
        2130969122,
        2130969123,
        2130969124,
        2130969125,
        2130969126,
        2130969127,
        2130969128,
        2130969129,
        2130969130,
        2130969131,
        2130969132,
        2130969133,
        2130969134,
        2130969136,
        2130969137,
        2130969138,
        2130969139,
        2130969140,
        2130969173,
        2130969333,
        2130969334,
        2130969335,
        2130969336,
        2130969337,
        2130969338,
        2130969339,
        2130969340,
        2130969341,
        2130969342,
        2130969343,
        2130969344,
        2130969345,
        2130969346,
        2130969347,
        2130969348,
        2130969349,
        2130969350,
        2130969351,
        2130969352,
        2130969353,
        2130969354,
        2130969355,
        2130969356,
        2130969357,
        2130969358,
        2130969359,
        2130969360,
        2130969361,
        2130969362,
        2130969363,
        2130969364,
        2130969365,
        2130969366,
        2130969367,
        2130969368,
        2130969369,
        2130969370,
        2130969371,
        2130969372,
        2130969373,
        2130969374,
        2130969375,
        2130969376,
        2130969377,
        2130969378,
        2130969380,
        2130969381,
        2130969382,
        2130969383,
        2130969384,
        2130969385,
        2130969386,
        2130969387,
        2130969388,
        2130969391,
        2130969396,
        2130969547,
        2130969548,
        2130969596,
        2130969604,
        2130969610,
        2130969634,
        2130969635,
        2130969636,
        2130969957,
        2130969959,
        2130969961,
        2130969990
    };
    /**
     * Holds 115 ids. It opens with the same 16842948 as STYLEABLE_39, 42, 67 and 142, but already
     * at position 1 it holds 16842965 where STYLEABLE_39 holds 16842960.
     */
    public static final int[] STYLEABLE_40 = new int[] {
        16842948,
        16842965,
        16842966,
        16842967,
        16842968,
        16842969,
        16842972,
        16842996,
        16842997,
        16842998,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843699,
        16843700,
        16843701,
        16843702,
        16843840,
        16844091,
        16844092,
        2130968684,
        2130968685,
        2130968686,
        2130968778,
        2130968827,
        2130968828,
        2130968829,
        2130968830,
        2130968831,
        2130968923,
        2130968926,
        2130968927,
        2130969122,
        2130969123,
        2130969124,
        2130969125,
        2130969126,
        2130969127,
        2130969128,
        2130969129,
        2130969130,
        2130969131,
        2130969132,
        2130969133,
        2130969134,
        2130969136,
        2130969137,
        2130969138,
        2130969139,
        2130969140,
        2130969173,
        2130969325,
        2130969333,
        2130969334,
        2130969335,
        2130969336,
        2130969337,
        2130969338,
        2130969339,
        2130969340,
        2130969341,
        2130969342,
        2130969343,
        2130969344,
        2130969345,
        2130969346,
        2130969347,
        2130969348,
        2130969349,
        2130969350,
        2130969351,
        2130969352,
        2130969353,
        2130969354,
        2130969355,
        2130969356,
        2130969357,
        2130969358,
        2130969359,
        2130969360,
        2130969361,
        2130969362,
        2130969363,
        2130969364,
        2130969365,
        2130969366,
        2130969367,
        2130969368,
        2130969369,
        2130969370,
        2130969371,
        2130969372,
        2130969373,
        2130969374,
        2130969375,
        2130969376,
        2130969377,
        2130969378,
        2130969380,
        2130969381,
        2130969382,
        2130969383,
        2130969384,
        2130969385,
        2130969386,
        2130969387,
        2130969388,
        2130969391,
        2130969392,
        2130969396
    };
    public static final int[] STYLEABLE_41 = new int[] {
        2130968929,
        2130969609
    };
    /**
     * Holds 123 ids, one fewer than STYLEABLE_39. Position 123 therefore exists only in that
     * array, and from position 13 on the two diverge.
     */
    public static final int[] STYLEABLE_42 = new int[] {
        16842948,
        16842960,
        16842972,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843039,
        16843040,
        16843071,
        16843072,
        16843189,
        16843190,
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843701,
        16843702,
        16843770,
        16843840,
        2130968633,
        2130968636,
        2130968684,
        2130968685,
        2130968686,
        2130968778,
        2130968922,
        2130968926,
        2130968927,
        2130968994,
        2130969016,
        2130969122,
        2130969123,
        2130969124,
        2130969125,
        2130969126,
        2130969127,
        2130969128,
        2130969129,
        2130969130,
        2130969131,
        2130969132,
        2130969133,
        2130969134,
        2130969136,
        2130969137,
        2130969138,
        2130969139,
        2130969140,
        2130969173,
        2130969333,
        2130969334,
        2130969335,
        2130969336,
        2130969337,
        2130969338,
        2130969339,
        2130969340,
        2130969341,
        2130969342,
        2130969343,
        2130969344,
        2130969345,
        2130969346,
        2130969347,
        2130969348,
        2130969349,
        2130969350,
        2130969352,
        2130969353,
        2130969354,
        2130969355,
        2130969356,
        2130969357,
        2130969358,
        2130969359,
        2130969360,
        2130969361,
        2130969362,
        2130969363,
        2130969364,
        2130969365,
        2130969366,
        2130969367,
        2130969368,
        2130969369,
        2130969370,
        2130969371,
        2130969372,
        2130969373,
        2130969375,
        2130969376,
        2130969377,
        2130969378,
        2130969380,
        2130969381,
        2130969382,
        2130969383,
        2130969384,
        2130969385,
        2130969386,
        2130969387,
        2130969388,
        2130969391,
        2130969396,
        2130969547,
        2130969548,
        2130969596,
        2130969604,
        2130969610,
        2130969636,
        2130969747,
        2130969959,
        2130969961
    };
    public static final int[] STYLEABLE_43 = new int[] {
        2130969312,
        2130969757
    };
    /**
     * Holds seven ids. 16842931 is at position 0, matching STYLEABLE_2.
     */
    public static final int[] STYLEABLE_44 = new int[] {
        16842931,
        2130969328,
        2130969329,
        2130969330,
        2130969379,
        2130969389,
        2130969390
    };
    /**
     * Holds 11 ids, so positions run from 0 to 10.
     */
    public static final int[] STYLEABLE_45 = new int[] {
        2130968643,
        2130968971,
        2130968972,
        2130968973,
        2130968974,
        2130968975,
        2130968976,
        2130968978,
        2130968979,
        2130968980,
        2130969492
    };
    public static final int[] STYLEABLE_46 = new int[] {
        2130968641,
        2130968642,
        2130968683,
        2130968858,
        2130969021,
        2130969159,
        2130969724,
        2130969887
    };
    /**
     * Its single id, 2130969039, sits at positions 12, 3, 2, 1 and 4 in STYLEABLE_1, 11, 22, 48
     * and 50 respectively, while here it is at position 0.
     */
    public static final int[] STYLEABLE_47 = new int[] {
        2130969039
    };
    /**
     * Holds seven ids. 2130969039 is at position 1.
     */
    public static final int[] STYLEABLE_48 = new int[] {
        2130968849,
        2130969039,
        2130969082,
        2130969083,
        2130969184,
        2130969702,
        2130969707
    };
    /**
     * Holds two ids. STYLEABLE_51 holds only the first of them.
     */
    public static final int[] STYLEABLE_49 = new int[] {
        2130968687,
        2130968688
    };
    /**
     * Holds 17 ids. 2130969039 is at position 4.
     */
    public static final int[] STYLEABLE_50 = new int[] {
        16842766,
        2130968664,
        2130968665,
        2130968702,
        2130969039,
        2130969057,
        2130969097,
        2130969098,
        2130969184,
        2130969196,
        2130969483,
        2130969630,
        2130969656,
        2130969683,
        2130969691,
        2130969702,
        2130969977
    };
    /**
     * Its sole id is position 0 of STYLEABLE_49. Index 1, valid there, is out of range here.
     */
    public static final int[] STYLEABLE_51 = new int[] {
        2130968687
    };
    public static final int[] STYLEABLE_52 = new int[] {
        2130969300,
        2130969402
    };
    public static final int[] STYLEABLE_53 = new int[] {
        2130969143,
        2130969144,
        2130969145,
        2130969146,
        2130969147,
        2130969148,
        2130969149,
        2130969150
    };
    /**
     * Holds ten ids, so positions run from 0 to 9.
     */
    public static final int[] STYLEABLE_54 = new int[] {
        16844082,
        16844083,
        16844095,
        16844143,
        16844144,
        2130969141,
        2130969151,
        2130969152,
        2130969153,
        2130969966
    };
    public static final int[] STYLEABLE_55 = new int[] {
        16843017,
        16843264,
        2130969156
    };
    /**
     * Holds three ids. STYLEABLE_57 below is this array without its middle entry, so index 1
     * selects 16842960 here but 16842961 there.
     */
    public static final int[] STYLEABLE_56 = new int[] {
        16842755,
        16842960,
        16842961
    };
    /**
     * Holds two ids. Because the middle id of STYLEABLE_56 is absent, 16842961 moves from position
     * 2 there to position 1 here.
     */
    public static final int[] STYLEABLE_57 = new int[] {
        16842755,
        16842961
    };
    /**
     * Holds 12 ids, so positions run from 0 to 11.
     */
    public static final int[] STYLEABLE_58 = new int[] {
        16843165,
        16843166,
        16843169,
        16843170,
        16843171,
        16843172,
        16843265,
        16843275,
        16844048,
        16844049,
        16844050,
        16844051
    };
    public static final int[] STYLEABLE_59 = new int[] {
        16843173,
        16844052
    };
    /**
     * Holds 14 ids, so positions run from 0 to 13.
     */
    public static final int[] STYLEABLE_60 = new int[] {
        2130968630,
        2130968699,
        2130968721,
        2130968945,
        2130968966,
        2130969212,
        2130969213,
        2130969214,
        2130969215,
        2130969578,
        2130969658,
        2130969659,
        2130969662,
        2130969992
    };
    /**
     * Holds eight ids. STYLEABLE_24 has seven of them but not 2130969585, so 2130969587 is at
     * position 7 here and position 20 there.
     */
    public static final int[] STYLEABLE_61 = new int[] {
        2130969428,
        2130969429,
        2130969430,
        2130969580,
        2130969582,
        2130969583,
        2130969585,
        2130969587
    };
    /**
     * Holds 19 ids. STYLEABLE_137 lacks this array's first id, so 16843552 is at position 1 here
     * and position 0 there.
     */
    public static final int[] STYLEABLE_62 = new int[] {
        16843551,
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968970,
        2130969158,
        2130969547,
        2130969549,
        2130969957,
        2130969959,
        2130969961
    };
    /**
     * Holds 21 ids. Positions 0 to 15 hold the same ids as STYLEABLE_65. Each of the five ids at
     * positions 16 to 20 is one greater than the id at the same position there, so position 16
     * gives 2130969994 here and 2130969993 there.
     */
    public static final int[] STYLEABLE_63 = new int[] {
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968970,
        2130969158,
        2130969547,
        2130969549,
        2130969959,
        2130969961,
        2130969994,
        2130969995,
        2130969996,
        2130969997,
        2130969998
    };
    /**
     * Holds 12 ids, so positions run from 0 to 11.
     */
    public static final int[] STYLEABLE_64 = new int[] {
        2130968970,
        2130969016,
        2130969158,
        2130969310,
        2130969549,
        2130969596,
        2130969598,
        2130969599,
        2130969600,
        2130969601,
        2130969718,
        2130969959
    };
    /**
     * Holds 21 ids and mirrors STYLEABLE_63 up to position 15. Its tail starts at 2130969993, an
     * id that STYLEABLE_63 does not contain at all.
     */
    public static final int[] STYLEABLE_65 = new int[] {
        16843551,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130968970,
        2130969158,
        2130969547,
        2130969549,
        2130969959,
        2130969961,
        2130969993,
        2130969994,
        2130969995,
        2130969996,
        2130969997
    };
    /**
     * Holds 13 ids, so positions run from 0 to 12.
     */
    public static final int[] STYLEABLE_66 = new int[] {
        2130969158,
        2130969549,
        2130969550,
        2130969551,
        2130969568,
        2130969570,
        2130969571,
        2130969963,
        2130969964,
        2130969965,
        2130969987,
        2130969988,
        2130969989
    };
    /**
     * Holds 76 ids, so positions run from 0 to 75. Every ATTR value, up to 73, is in range.
     */
    public static final int[] STYLEABLE_67 = new int[] {
        16842948,
        16842996,
        16842997,
        16842999,
        16843000,
        16843001,
        16843002,
        16843701,
        16843702,
        2130968684,
        2130968685,
        2130968686,
        2130968778,
        2130968926,
        2130968927,
        2130969173,
        2130969333,
        2130969334,
        2130969335,
        2130969336,
        2130969337,
        2130969338,
        2130969339,
        2130969340,
        2130969341,
        2130969342,
        2130969343,
        2130969344,
        2130969345,
        2130969346,
        2130969347,
        2130969348,
        2130969349,
        2130969350,
        2130969351,
        2130969352,
        2130969353,
        2130969354,
        2130969355,
        2130969356,
        2130969357,
        2130969358,
        2130969359,
        2130969360,
        2130969361,
        2130969362,
        2130969363,
        2130969364,
        2130969365,
        2130969366,
        2130969368,
        2130969369,
        2130969370,
        2130969371,
        2130969372,
        2130969373,
        2130969374,
        2130969375,
        2130969376,
        2130969377,
        2130969378,
        2130969380,
        2130969381,
        2130969382,
        2130969383,
        2130969384,
        2130969385,
        2130969386,
        2130969387,
        2130969388,
        2130969391,
        2130969396,
        2130969482,
        2130969487,
        2130969494,
        2130969498
    };
    /**
     * Holds nine ids, so positions run from 0 to 8.
     */
    public static final int[] STYLEABLE_68 = new int[] {
        16842927,
        16842948,
        16843046,
        16843047,
        16843048,
        2130969005,
        2130969010,
        2130969488,
        2130969700
    };
    /**
     * Holds four ids, with the id of STYLEABLE_2 at position 0.
     */
    public static final int[] STYLEABLE_69 = new int[] {
        16842931,
        16842996,
        16842997,
        16843137
    };
    public static final int[] STYLEABLE_70 = new int[] {
        2130969216,
        2130969220,
        2130969953
    };
    public static final int[] STYLEABLE_71 = new int[] {
        16843436,
        16843437
    };
    public static final int[] STYLEABLE_72 = new int[] {
        2130968657,
        2130968658,
        2130968659,
        2130968660,
        2130968664
    };
    public static final int[] STYLEABLE_73 = new int[] {
        2130969431,
        2130969432,
        2130969433,
        2130969434,
        2130969435,
        2130969436
    };
    public static final int[] STYLEABLE_74 = new int[] {
        16843296,
        16843916,
        2130969029,
        2130969710,
        2130969711,
        2130969712,
        2130969713
    };
    /**
     * Holds 22 ids. The STYLEABLE_84 pair sits at positions 17 and 18.
     */
    public static final int[] STYLEABLE_75 = new int[] {
        16842964,
        16843191,
        16843192,
        16843193,
        16843194,
        16843237,
        2130968664,
        2130968665,
        2130968954,
        2130969039,
        2130969197,
        2130969199,
        2130969200,
        2130969201,
        2130969204,
        2130969205,
        2130969656,
        2130969683,
        2130969691,
        2130969760,
        2130969761,
        2130969930
    };
    public static final int[] STYLEABLE_76 = new int[] {
        16842766,
        2130968784,
        2130969680,
        2130969717
    };
    /**
     * Holds 11 ids, so positions run from 0 to 10.
     */
    public static final int[] STYLEABLE_77 = new int[] {
        16843277,
        2130968664,
        2130968981,
        2130968982,
        2130968983,
        2130968984,
        2130969563,
        2130969641,
        2130970010,
        2130970011,
        2130970012
    };
    /**
     * Holds ten ids, so positions run from 0 to 9.
     */
    public static final int[] STYLEABLE_78 = new int[] {
        16843191,
        16843192,
        16843193,
        16843194,
        2130969281,
        2130969293,
        2130969294,
        2130969301,
        2130969302,
        2130969307
    };
    /**
     * Holds 13 ids. The STYLEABLE_84 pair sits at positions 8 and 9.
     */
    public static final int[] STYLEABLE_79 = new int[] {
        16843237,
        2130968761,
        2130968786,
        2130968788,
        2130968789,
        2130968790,
        2130968791,
        2130969656,
        2130969683,
        2130969691,
        2130969751,
        2130969760,
        2130969761
    };
    /**
     * Holds 11 ids. The last, 2130969979 at position 10, is at position 1 in STYLEABLE_83 and is
     * the only entry of STYLEABLE_128.
     */
    public static final int[] STYLEABLE_80 = new int[] {
        16843015,
        2130968727,
        2130968729,
        2130968731,
        2130968732,
        2130968737,
        2130968777,
        2130968793,
        2130969060,
        2130969067,
        2130969979
    };
    public static final int[] STYLEABLE_81 = new int[] {
        2130969752,
        2130969753
    };
    public static final int[] STYLEABLE_82 = new int[] {
        2130969006,
        2130969008,
        2130969009,
        2130969011,
        2130969319
    };
    public static final int[] STYLEABLE_83 = new int[] {
        2130968737,
        2130969979
    };
    /**
     * These two ids appear next to each other, in this order, in STYLEABLE_23, 24, 30, 50, 75, 79,
     * 101, 102, 117, 118, 121 and 133, each time at other positions. STYLEABLE_99 holds only the
     * first of the two.
     */
    public static final int[] STYLEABLE_84 = new int[] {
        2130969683,
        2130969691
    };
    public static final int[] STYLEABLE_85 = new int[] {
        2130969891,
        2130969892,
        2130969893,
        2130969894,
        2130969948,
        2130969949,
        2130969950
    };
    /**
     * Holds three ids. STYLEABLE_87 shares positions 1 and 2 with it and differs only at position
     * 0.
     */
    public static final int[] STYLEABLE_86 = new int[] {
        16843958,
        16844159,
        2130969401
    };
    /**
     * Same layout as STYLEABLE_86 except position 0, which here is 16842804, the id that opens
     * STYLEABLE_18.
     */
    public static final int[] STYLEABLE_87 = new int[] {
        16842804,
        16844159,
        2130969401
    };
    public static final int[] STYLEABLE_88 = new int[] {
        2130968664,
        2130968837,
        2130969311
    };
    public static final int[] STYLEABLE_89 = new int[] {
        2130969421,
        2130969423,
        2130969556,
        2130969769,
        2130969916
    };
    /**
     * Holds six ids. Five of them appear in STYLEABLE_91 further along: 16842766 moves from 0 to 1
     * and 16843156 from 2 to 4. The last id here, 16843232, does not appear there at all.
     */
    public static final int[] STYLEABLE_90 = new int[] {
        16842766,
        16842960,
        16843156,
        16843230,
        16843231,
        16843232
    };
    /**
     * Holds 23 ids, so positions run from 0 to 22.
     */
    public static final int[] STYLEABLE_91 = new int[] {
        16842754,
        16842766,
        16842960,
        16843014,
        16843156,
        16843230,
        16843231,
        16843233,
        16843234,
        16843235,
        16843236,
        16843237,
        16843375,
        2130968591,
        2130968611,
        2130968613,
        2130968629,
        2130968930,
        2130969204,
        2130969205,
        2130969566,
        2130969698,
        2130969938
    };
    /**
     * Holds nine ids, so positions run from 0 to 8.
     */
    public static final int[] STYLEABLE_92 = new int[] {
        16842926,
        16843052,
        16843053,
        16843054,
        16843055,
        16843056,
        16843057,
        2130969629,
        2130969762
    };
    public static final int[] STYLEABLE_93 = new int[] {
        2130969499,
        2130969500,
        2130969501,
        2130969502,
        2130969503,
        2130969504
    };
    /**
     * Holds ten ids, so positions run from 0 to 9.
     */
    public static final int[] STYLEABLE_94 = new int[] {
        2130968633,
        2130968636,
        2130969016,
        2130969546,
        2130969548,
        2130969596,
        2130969634,
        2130969635,
        2130969636,
        2130969959
    };
    public static final int[] STYLEABLE_95 = new int[] {
        2130969569,
        2130969572
    };
    public static final int[] STYLEABLE_96 = new int[] {
        2130968639,
        2130968967,
        2130969325,
        2130969507,
        2130969547,
        2130969703
    };
    public static final int[] STYLEABLE_97 = new int[] {
        2130968985,
        2130969326
    };
    public static final int[] STYLEABLE_98 = new int[] {
        2130969818,
        2130969819,
        2130969820
    };
    public static final int[] STYLEABLE_99 = new int[] {
        16843093,
        16843097,
        16843173,
        2130969427,
        2130969683
    };
    /**
     * Holds 16 ids. 2130969039 is at position 2.
     */
    public static final int[] STYLEABLE_100 = new int[] {
        2130968614,
        2130968664,
        2130969039,
        2130969279,
        2130969280,
        2130969285,
        2130969286,
        2130969290,
        2130969291,
        2130969292,
        2130969304,
        2130969305,
        2130969306,
        2130969307,
        2130969316,
        2130969489
    };
    /**
     * Holds eight ids. The STYLEABLE_84 pair ends it at positions 6 and 7.
     */
    public static final int[] STYLEABLE_101 = new int[] {
        2130969177,
        2130969288,
        2130969491,
        2130969580,
        2130969585,
        2130969587,
        2130969683,
        2130969691
    };
    /**
     * Holds 36 ids, so positions run from 0 to 35. The ATTR values 34 and 35 fit, 35 as the last
     * entry, while 36 and above are out of range.
     */
    public static final int[] STYLEABLE_102 = new int[] {
        16842931,
        16842964,
        16842973,
        16843039,
        2130968705,
        2130969008,
        2130969009,
        2130969027,
        2130969039,
        2130969177,
        2130969280,
        2130969282,
        2130969284,
        2130969285,
        2130969286,
        2130969287,
        2130969292,
        2130969293,
        2130969294,
        2130969295,
        2130969296,
        2130969297,
        2130969298,
        2130969299,
        2130969303,
        2130969305,
        2130969307,
        2130969308,
        2130969489,
        2130969683,
        2130969691,
        2130969763,
        2130969764,
        2130969765,
        2130969766,
        2130969939
    };
    public static final int[] STYLEABLE_103 = new int[] {
        2130968834,
        2130969817
    };
    /**
     * Holds 19 ids, so positions run from 0 to 18.
     */
    public static final int[] STYLEABLE_104 = new int[] {
        2130968645,
        2130969013,
        2130969014,
        2130969015,
        2130969400,
        2130969478,
        2130969486,
        2130969552,
        2130969561,
        2130969574,
        2130969657,
        2130969732,
        2130969733,
        2130969734,
        2130969735,
        2130969736,
        2130969940,
        2130969941,
        2130969942
    };
    public static final int[] STYLEABLE_105 = new int[] {
        16843126,
        16843465,
        2130969577
    };
    public static final int[] STYLEABLE_106 = new int[] {
        2130969748
    };
    public static final int[] STYLEABLE_107 = new int[] {
        16842972,
        16843551,
        2130969367,
        2130969547,
        2130969990
    };
    /**
     * Its single id is at position 1 in STYLEABLE_34.
     */
    public static final int[] STYLEABLE_108 = new int[] {
        2130969459
    };
    public static final int[] STYLEABLE_109 = new int[] {
        2130969496,
        2130969982
    };
    public static final int[] STYLEABLE_110 = new int[] {
        2130969579,
        2130969586
    };
    /**
     * Holds 12 ids, with 16842948 at position 0 as in STYLEABLE_39.
     */
    public static final int[] STYLEABLE_111 = new int[] {
        16842948,
        16842987,
        16842993,
        2130969099,
        2130969100,
        2130969101,
        2130969102,
        2130969103,
        2130969327,
        2130969655,
        2130969723,
        2130969738
    };
    public static final int[] STYLEABLE_112 = new int[] {
        2130969235
    };
    public static final int[] STYLEABLE_113 = new int[] {
        2130968694
    };
    /**
     * Holds 13 ids. 2130969039 is at position 6.
     */
    public static final int[] STYLEABLE_114 = new int[] {
        16842804,
        16843087,
        16843088,
        2130968664,
        2130968986,
        2130968988,
        2130969039,
        2130969155,
        2130969185,
        2130969556,
        2130969760,
        2130969761,
        2130969914
    };
    /**
     * Holds 29 ids, so positions run from 0 to 28. ATTR values of 29 and above are out of range.
     */
    public static final int[] STYLEABLE_115 = new int[] {
        16842804,
        16842970,
        16843039,
        16843087,
        16843088,
        16843296,
        16843364,
        2130968634,
        2130968635,
        2130968647,
        2130968654,
        2130968664,
        2130968839,
        2130968920,
        2130968987,
        2130969161,
        2130969177,
        2130969185,
        2130969206,
        2130969324,
        2130969637,
        2130969638,
        2130969668,
        2130969669,
        2130969670,
        2130969767,
        2130969776,
        2130969978,
        2130969991
    };
    /**
     * Holds ten ids, so positions run from 0 to 9.
     */
    public static final int[] STYLEABLE_116 = new int[] {
        2130968949,
        2130968950,
        2130968951,
        2130968952,
        2130968953,
        2130968955,
        2130968956,
        2130968957,
        2130968958,
        2130968959
    };
    /**
     * Holds 11 ids. The STYLEABLE_84 pair sits at positions 7 and 8.
     */
    public static final int[] STYLEABLE_117 = new int[] {
        2130968937,
        2130968938,
        2130968939,
        2130968940,
        2130968941,
        2130968942,
        2130968943,
        2130969683,
        2130969691,
        2130969760,
        2130969761
    };
    /**
     * Holds eight ids. The STYLEABLE_84 pair closes it at positions 6 and 7.
     */
    public static final int[] STYLEABLE_118 = new int[] {
        16843039,
        16843040,
        16843840,
        2130968664,
        2130968689,
        2130968948,
        2130969683,
        2130969691
    };
    /**
     * Holds 30 ids. Its last, 2130969953 at position 29, is position 9 in STYLEABLE_21.
     */
    public static final int[] STYLEABLE_119 = new int[] {
        16842766,
        16842788,
        16843078,
        16843486,
        16843487,
        2130969174,
        2130969175,
        2130969314,
        2130969315,
        2130969497,
        2130969888,
        2130969889,
        2130969890,
        2130969895,
        2130969896,
        2130969897,
        2130969901,
        2130969902,
        2130969903,
        2130969904,
        2130969905,
        2130969909,
        2130969910,
        2130969911,
        2130969944,
        2130969945,
        2130969946,
        2130969951,
        2130969952,
        2130969953
    };
    public static final int[] STYLEABLE_120 = new int[] {
        2130969720,
        2130969721,
        2130969722
    };
    /**
     * Holds ten ids. 2130969039 is at position 6, and the STYLEABLE_84 pair sits at positions 8
     * and 9.
     */
    public static final int[] STYLEABLE_121 = new int[] {
        16843039,
        2130968612,
        2130968637,
        2130968661,
        2130968664,
        2130968665,
        2130969039,
        2130969479,
        2130969683,
        2130969691
    };
    public static final int[] STYLEABLE_122 = new int[] {
        16842930,
        16843126,
        16843131,
        16843362,
        2130969613
    };
    /**
     * Holds two ids. 2130968928, at position 1 here, opens STYLEABLE_139 at position 0.
     */
    public static final int[] STYLEABLE_123 = new int[] {
        16842960,
        2130968928
    };
    /**
     * Same six ids in the same order as STYLEABLE_8, but a separate object, so changes to one
     * never show in the other.
     */
    public static final int[] STYLEABLE_124 = new int[] {
        16843036,
        16843156,
        16843157,
        16843158,
        16843532,
        16843533
    };
    /**
     * Its single id is position 1 of STYLEABLE_9 and position 0 of STYLEABLE_10.
     */
    public static final int[] STYLEABLE_125 = new int[] {
        16843161
    };
    public static final int[] STYLEABLE_126 = new int[] {
        2130968989
    };
    /**
     * Holds 14 ids. 16843074 is at position 2, while in STYLEABLE_16 it is at position 0.
     */
    public static final int[] STYLEABLE_127 = new int[] {
        16843044,
        16843045,
        16843074,
        2130969705,
        2130969731,
        2130969780,
        2130969781,
        2130969785,
        2130969898,
        2130969899,
        2130969900,
        2130969943,
        2130969955,
        2130969956
    };
    /**
     * Its single id is the last entry of STYLEABLE_80 and STYLEABLE_83.
     */
    public static final int[] STYLEABLE_128 = new int[] {
        2130969979
    };
    public static final int[] STYLEABLE_129 = new int[] {
        16842754,
        16842994,
        16843087
    };
    /**
     * Holds 27 ids, so positions run from 0 to 26.
     */
    public static final int[] STYLEABLE_130 = new int[] {
        2130969788,
        2130969789,
        2130969790,
        2130969791,
        2130969792,
        2130969793,
        2130969794,
        2130969795,
        2130969796,
        2130969797,
        2130969798,
        2130969799,
        2130969800,
        2130969801,
        2130969802,
        2130969803,
        2130969804,
        2130969805,
        2130969806,
        2130969807,
        2130969808,
        2130969809,
        2130969811,
        2130969812,
        2130969814,
        2130969815,
        2130969816
    };
    /**
     * Holds 16 ids, so positions run from 0 to 15.
     */
    public static final int[] STYLEABLE_131 = new int[] {
        16842901,
        16842902,
        16842903,
        16842904,
        16842906,
        16842907,
        16843105,
        16843106,
        16843107,
        16843108,
        16843692,
        16844165,
        2130969142,
        2130969152,
        2130969821,
        2130969876
    };
    public static final int[] STYLEABLE_132 = new int[] {
        2130969871
    };
    /**
     * Holds 74 ids, so positions run from 0 to 73. ATTR_259, the largest ATTR value at 73, selects
     * its last entry.
     */
    public static final int[] STYLEABLE_133 = new int[] {
        16842766,
        16842906,
        16843039,
        16843071,
        16843088,
        16843095,
        16843098,
        2130968710,
        2130968711,
        2130968712,
        2130968713,
        2130968714,
        2130968715,
        2130968716,
        2130968717,
        2130968718,
        2130968719,
        2130968720,
        2130968960,
        2130968961,
        2130968962,
        2130968963,
        2130968964,
        2130968965,
        2130968968,
        2130968969,
        2130969047,
        2130969048,
        2130969049,
        2130969050,
        2130969051,
        2130969052,
        2130969053,
        2130969054,
        2130969061,
        2130969062,
        2130969063,
        2130969064,
        2130969065,
        2130969066,
        2130969068,
        2130969069,
        2130969073,
        2130969179,
        2130969180,
        2130969181,
        2130969182,
        2130969188,
        2130969189,
        2130969190,
        2130969191,
        2130969591,
        2130969592,
        2130969593,
        2130969594,
        2130969595,
        2130969606,
        2130969607,
        2130969608,
        2130969626,
        2130969627,
        2130969628,
        2130969683,
        2130969691,
        2130969740,
        2130969741,
        2130969742,
        2130969743,
        2130969744,
        2130969745,
        2130969746,
        2130969773,
        2130969774,
        2130969775
    };
    public static final int[] STYLEABLE_134 = new int[] {
        16842804,
        2130969055,
        2130969056
    };
    /**
     * Holds 30 ids. 2130968931 to 936 sit at positions 5 to 10 here, but at positions 3 to 8 in
     * STYLEABLE_1.
     */
    public static final int[] STYLEABLE_135 = new int[] {
        16842927,
        16843072,
        2130968728,
        2130968847,
        2130968848,
        2130968931,
        2130968932,
        2130968933,
        2130968934,
        2130968935,
        2130968936,
        2130969420,
        2130969422,
        2130969480,
        2130969489,
        2130969554,
        2130969555,
        2130969613,
        2130969768,
        2130969770,
        2130969771,
        2130969915,
        2130969919,
        2130969920,
        2130969921,
        2130969922,
        2130969923,
        2130969924,
        2130969926,
        2130969927
    };
    /**
     * Holds nine ids, starting with the 16842804 shared by STYLEABLE_18.
     */
    public static final int[] STYLEABLE_136 = new int[] {
        16842804,
        16842904,
        16842965,
        16842998,
        16843071,
        16843072,
        16843087,
        2130968664,
        2130969701
    };
    /**
     * Holds 12 ids. Compared with STYLEABLE_62, each shared leading id is one position earlier
     * here.
     */
    public static final int[] STYLEABLE_137 = new int[] {
        16843552,
        16843553,
        16843554,
        16843555,
        16843556,
        16843557,
        16843558,
        16843559,
        16843560,
        16843770,
        16843840,
        2130969957
    };
    /**
     * Holds 11 ids, so positions run from 0 to 10.
     */
    public static final int[] STYLEABLE_138 = new int[] {
        16842960,
        2130968653,
        2130968924,
        2130968925,
        2130969033,
        2130969326,
        2130969544,
        2130969596,
        2130969739,
        2130969958,
        2130969960
    };
    public static final int[] STYLEABLE_139 = new int[] {
        2130968928,
        2130969650,
        2130969651,
        2130969652,
        2130969653
    };
    /**
     * Holds five ids, so positions run from 0 to 4.
     */
    public static final int[] STYLEABLE_140 = new int[] {
        16842752,
        16842970,
        2130969581,
        2130969584,
        2130969886
    };
    public static final int[] STYLEABLE_141 = new int[] {
        16842964,
        2130968664,
        2130968665
    };
    /**
     * Its single id is position 0 of STYLEABLE_39, 40, 42 and 67.
     */
    public static final int[] STYLEABLE_142 = new int[] {
        16842948
    };
    /**
     * Holds three ids. 16842994, at position 1 here, is also at position 1 in STYLEABLE_129 and at
     * position 0 in STYLEABLE_7.
     */
    public static final int[] STYLEABLE_143 = new int[] {
        16842960,
        16842994,
        16842995
    };
}
