/*
 * Holds fixed tables of integer attribute ids. Each STYLEABLE_ array is an ordered list of ids,
 * and each ATTR_ constant is a zero-based position used to pick one entry out of such a list. The
 * class has only static final fields and no methods, so it has no call order, and all arrays are
 * built once when the class is initialized. An array and an index are linked only by position: a
 * constant is valid for an array only when it is less than that array's length, and nothing in the
 * class records which constant goes with which array. Every non-empty array lists its ids in
 * ascending order, and many arrays repeat ids or whole runs of ids found in others.
 */
package app.resources2;

// Attribute resource id arrays and attribute index constants.
public final class StyleableIds {

    /**
     * Twenty-nine ids, so valid positions run from 0 to 28. Position 0 gives 2130903111 and
     * position 28 gives 2130904230; any index of 29 or more, such as ATTR_I6, throws
     * ArrayIndexOutOfBoundsException when read. As with every array here, final fixes only the
     * field's reference, not the elements. An element written by any caller changes the one shared
     * instance that all readers see, so treat the contents as read-only at run time.
     */
    public static final int[] STYLEABLE_a = new int[]{
    2130903111, 2130903118, 2130903119, 2130903338, 2130903339, 2130903340, 2130903341, 2130903342, 2130903343, 2130903381, 2130903406, 2130903407, 2130903443, 2130903554, 2130903561, 2130903567, 2130903568, 2130903572, 2130903592, 2130903615, 2130903737, 2130903835, 2130903925, 2130903945, 2130903946, 2130904079, 2130904083, 2130904217, 2130904230 };
    /**
     * One entry, so 0 is its only valid index. Its id, 16842931, is also at position 0 of
     * STYLEABLE_c2, STYLEABLE_q4 and STYLEABLE_H2.
     */
    public static final int[] STYLEABLE_b = new int[]{
    16842931 };
    /**
     * The single id 16843071 is also at position 0 of STYLEABLE_n0, position 11 of STYLEABLE_X1
     * and STYLEABLE_a2, and position 16 of STYLEABLE_Y1. Because the same id has a different index
     * in each array, an index constant only means something together with the array it was worked
     * out for.
     */
    public static final int[] STYLEABLE_c = new int[]{
    16843071 };
    /**
     * Zero-length array. A loop over it runs no times, but reading any index throws
     * ArrayIndexOutOfBoundsException, even with the ATTR_ constants whose value is 0.
     */
    public static final int[] STYLEABLE_d = new int[0];
    /**
     * Six ids. All but the one at position 2 (2130903272) also appear in STYLEABLE_a, at different
     * positions: 2130904083, for example, is index 4 here and index 26 there.
     */
    public static final int[] STYLEABLE_e = new int[]{
    2130903111, 2130903118, 2130903272, 2130903554, 2130904083, 2130904230 };
    public static final int[] STYLEABLE_f = new int[]{
    2130903469, 2130903598 };
    public static final int[] STYLEABLE_g = new int[]{
    16842994, 2130903174, 2130903175, 2130903726, 2130903727, 2130903831, 2130904028, 2130904030 };
    /**
     * Holds the same six ids, in the same order, as STYLEABLE_e5, but the two fields are separate
     * array objects. == between them is false, Arrays.equals is true, and a write to an element of
     * one does not show in the other.
     */
    public static final int[] STYLEABLE_h = new int[]{
    16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    /**
     * Two ids. The one at position 1, 16843161, is also the sole entry of STYLEABLE_f5 and
     * position 0 of STYLEABLE_j.
     */
    public static final int[] STYLEABLE_i = new int[]{
    16842960, 16843161 };
    public static final int[] STYLEABLE_j = new int[]{
    16843161, 16843849, 16843850, 16843851 };
    public static final int[] STYLEABLE_k = new int[]{
    16842964, 16843919, 16844096, 2130903443, 2130903470, 2130903716, 2130903717, 2130904069 };
    /**
     * Four ids at positions 0 to 3; position 2 holds 2130904066. Any index of 4 or more is out of
     * range for this array.
     */
    public static final int[] STYLEABLE_t = new int[]{
    2130904063, 2130904064, 2130904066, 2130904067 };
    public static final int[] STYLEABLE_u = new int[]{
    2130903712, 2130903713, 2130903714 };
    public static final int[] STYLEABLE_y = new int[]{
    16843033, 2130904054, 2130904215, 2130904216 };
    public static final int[] STYLEABLE_z = new int[]{
    16843074, 2130904211, 2130904212, 2130904213 };
    public static final int[] STYLEABLE_A = new int[]{
    16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
    /**
     * Twenty-two ids, positions 0 to 21. Position 19 holds 2130903719 and position 21 holds
     * 2130904186. Its first id, 16842804, also opens STYLEABLE_A, STYLEABLE_o0, STYLEABLE_q7,
     * STYLEABLE_v7 and STYLEABLE_V3.
     */
    public static final int[] STYLEABLE_B = new int[]{
    16842804, 2130903105, 2130903106, 2130903107, 2130903108, 2130903109, 2130903419, 2130903420, 2130903421, 2130903422, 2130903424, 2130903425, 2130903426, 2130903427, 2130903447, 2130903501, 2130903532, 2130903541, 2130903642, 2130903719, 2130904131, 2130904186 };
    /**
     * One of the longest arrays shown, well over a hundred ids, so every ATTR_ value (0 to 64)
     * falls inside it. A consequence is that an index worked out for a shorter array still reads
     * here without any error, but it returns an unrelated id.
     */
    public static final int[] STYLEABLE_C = new int[]{
    16842839, 16842926, 2130903042, 2130903043, 2130903044, 2130903045, 2130903046, 2130903047, 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903053, 2130903054, 2130903056, 2130903057, 2130903058, 2130903059, 2130903060, 2130903061, 2130903062, 2130903063, 2130903064, 2130903065, 2130903066, 2130903067, 2130903068, 2130903069, 2130903070, 2130903071, 2130903072, 2130903073, 2130903074, 2130903079, 2130903082, 2130903083, 2130903084, 2130903085, 2130903104, 2130903147, 2130903167, 2130903168, 2130903169, 2130903170, 2130903171, 2130903177, 2130903178, 2130903206, 2130903215, 2130903288, 2130903289, 2130903290, 2130903292, 2130903293, 2130903294, 2130903295, 2130903312, 2130903314, 2130903325, 2130903353, 2130903397, 2130903402, 2130903403, 2130903409, 2130903414, 2130903431, 2130903432, 2130903436, 2130903437, 2130903439, 2130903567, 2130903586, 2130903722, 2130903723, 2130903724, 2130903725, 2130903728, 2130903729, 2130903730, 2130903731, 2130903732, 2130903733, 2130903734, 2130903735, 2130903736, 2130903900, 2130903901, 2130903902, 2130903924, 2130903926, 2130903953, 2130903955, 2130903956, 2130903957, 2130903980, 2130903985, 2130903987, 2130903988, 2130904041, 2130904042, 2130904095, 2130904154, 2130904156, 2130904157, 2130904158, 2130904160, 2130904161, 2130904162, 2130904163, 2130904174, 2130904175, 2130904232, 2130904233, 2130904235, 2130904236, 2130904286, 2130904301, 2130904302, 2130904303, 2130904304, 2130904305, 2130904306, 2130904307, 2130904308, 2130904309, 2130904310 };
    /**
     * Twelve ids, positions 0 to 11. The first six are 2130903112 and a run from 2130903122 to
     * 2130903127 that skips 2130903124, so position and id do not move in step.
     */
    public static final int[] STYLEABLE_D = new int[]{
    2130903112, 2130903122, 2130903123, 2130903125, 2130903126, 2130903127, 2130903569, 2130903570, 2130903780, 2130903878, 2130904284, 2130904285 };
    public static final int[] STYLEABLE_Q = new int[]{
    16843065, 2130903559, 2130903593, 2130903792, 2130904020, 2130904022, 2130904244, 2130904247, 2130904249 };
    /**
     * Twelve ids. Its last three, 2130903893, 2130903895 and 2130903896, are also the first three
     * of STYLEABLE_z2 and appear inside STYLEABLE_T. They sit at positions 9 to 11 here and 0 to 2
     * there.
     */
    public static final int[] STYLEABLE_R = new int[]{
    2130903120, 2130903443, 2130903487, 2130903488, 2130903489, 2130903490, 2130903491, 2130903562, 2130903834, 2130903893, 2130903895, 2130903896 };
    public static final int[] STYLEABLE_S = new int[]{
    16843072, 2130903609 };
    /**
     * Nineteen ids, positions 0 to 18. It ends with 2130903993 and 2130903996, the pair that makes
     * up all of STYLEABLE_O3, so those two ids are at positions 17 and 18 here but at 0 and 1
     * there.
     */
    public static final int[] STYLEABLE_T = new int[]{
    16843039, 16843040, 16843840, 2130903120, 2130903134, 2130903135, 2130903136, 2130903137, 2130903138, 2130903140, 2130903141, 2130903142, 2130903548, 2130903893, 2130903895, 2130903896, 2130903899, 2130903993, 2130903996 };
    public static final int[] STYLEABLE_m0 = new int[]{
    2130903089 };
    /**
     * Thirteen ids. The ids 2130903344, 2130903345, 2130903347, 2130903348 and 2130903350 also
     * appear in STYLEABLE_Q4, which also holds 2130903346 and 2130903349. So 2130903347 is index
     * 10 here but index 3 there.
     */
    public static final int[] STYLEABLE_n0 = new int[]{
    16843071, 16843072, 2130903183, 2130903184, 2130903185, 2130903187, 2130903188, 2130903189, 2130903344, 2130903345, 2130903347, 2130903348, 2130903350 };
    /**
     * Forty-two ids, positions 0 to 41. An index of 41 (ATTR_U6) reads the last id, 2130904191; 42
     * (ATTR_V6) would throw.
     */
    public static final int[] STYLEABLE_o0 = new int[]{
    16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130903209, 2130903210, 2130903213, 2130903214, 2130903216, 2130903217, 2130903218, 2130903220, 2130903221, 2130903222, 2130903223, 2130903224, 2130903225, 2130903226, 2130903231, 2130903232, 2130903233, 2130903235, 2130903265, 2130903266, 2130903267, 2130903268, 2130903269, 2130903270, 2130903271, 2130903459, 2130903560, 2130903573, 2130903578, 2130903968, 2130903993, 2130903996, 2130904024, 2130904176, 2130904191 };
    public static final int[] STYLEABLE_e1 = new int[]{
    2130903208, 2130903227, 2130903228, 2130903229, 2130903990, 2130904031, 2130904033 };
    public static final int[] STYLEABLE_m1 = new int[]{
    2130903594, 2130903596, 2130903597 };
    public static final int[] STYLEABLE_n1 = new int[]{
    2130903261, 2130903264 };
    public static final int[] STYLEABLE_q1 = new int[]{
    2130903262, 2130903768, 2130903991 };
    /**
     * Twenty-three ids, positions 0 to 22. It includes the contiguous run 2130903472 to 2130903479
     * at positions 4 to 11, where each id is the previous one plus 1.
     */
    public static final int[] STYLEABLE_u1 = new int[]{
    2130903279, 2130903280, 2130903281, 2130903351, 2130903472, 2130903473, 2130903474, 2130903475, 2130903476, 2130903477, 2130903478, 2130903479, 2130903486, 2130903543, 2130903783, 2130903975, 2130903977, 2130904070, 2130904217, 2130904219, 2130904220, 2130904227, 2130904231 };
    public static final int[] STYLEABLE_S1 = new int[]{
    2130903650, 2130903651 };
    public static final int[] STYLEABLE_V1 = new int[]{
    16843173, 16843551, 16844359, 2130903090, 2130903638 };
    public static final int[] STYLEABLE_W1 = new int[]{
    16843015, 2130903172, 2130903179, 2130903180 };
    /**
     * In this array 16843551 is at index 13. STYLEABLE_a2 lists the same first thirteen ids and
     * then inserts 16843189 and 16843190, so 16843551 is at index 15 there. Adding one id to an
     * array shifts every later position by one, and any index constant at or past that point would
     * then read a different id.
     */
    public static final int[] STYLEABLE_X1 = new int[]{
    16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903094, 2130903095, 2130903129, 2130903130, 2130903131, 2130903201, 2130903333, 2130903334, 2130903418, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903550, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903664, 2130903665, 2130903666, 2130903667, 2130903668, 2130903669, 2130903670, 2130903671, 2130903672, 2130903673, 2130903674, 2130903675, 2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903685, 2130903686, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693, 2130903694, 2130903695, 2130903696, 2130903697, 2130903699, 2130903700, 2130903701, 2130903702, 2130903703, 2130903704, 2130903705, 2130903706, 2130903707, 2130903710, 2130903715, 2130903825, 2130903826, 2130903908, 2130903916, 2130903922, 2130903947, 2130903948, 2130903949, 2130904252, 2130904254, 2130904256, 2130904291 };
    /**
     * Starts with the same id as STYLEABLE_X1 but then places 16842965 to 16842969 between
     * 16842948 and 16842972. As a result, 16842972 is index 2 in STYLEABLE_X1 and index 6 here.
     */
    public static final int[] STYLEABLE_Y1 = new int[]{
    16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130903129, 2130903130, 2130903131, 2130903201, 2130903239, 2130903240, 2130903241, 2130903242, 2130903243, 2130903330, 2130903333, 2130903334, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903550, 2130903644, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903664, 2130903665, 2130903666, 2130903667, 2130903668, 2130903669, 2130903670, 2130903671, 2130903672, 2130903673, 2130903674, 2130903675, 2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903685, 2130903686, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693, 2130903694, 2130903695, 2130903696, 2130903697, 2130903699, 2130903700, 2130903701, 2130903702, 2130903703, 2130903704, 2130903705, 2130903706, 2130903707, 2130903710, 2130903711, 2130903715 };
    public static final int[] STYLEABLE_Z1 = new int[]{
    2130903336, 2130903921 };
    /**
     * Besides the two ids it adds after 16843072, this array also lacks ids that STYLEABLE_X1
     * holds, such as 2130903670 and 2130903693, and adds others, such as 2130903329. The offset
     * between matching ids in the two arrays therefore changes several times along their length.
     */
    public static final int[] STYLEABLE_a2 = new int[]{
    16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903094, 2130903095, 2130903129, 2130903130, 2130903131, 2130903201, 2130903329, 2130903333, 2130903334, 2130903396, 2130903418, 2130903512, 2130903513, 2130903514, 2130903515, 2130903516, 2130903517, 2130903518, 2130903519, 2130903520, 2130903521, 2130903522, 2130903523, 2130903524, 2130903526, 2130903527, 2130903528, 2130903529, 2130903530, 2130903550, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903664, 2130903665, 2130903666, 2130903667, 2130903668, 2130903669, 2130903671, 2130903672, 2130903673, 2130903674, 2130903675, 2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903685, 2130903686, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903694, 2130903695, 2130903696, 2130903697, 2130903699, 2130903700, 2130903701, 2130903702, 2130903703, 2130903704, 2130903705, 2130903706, 2130903707, 2130903710, 2130903715, 2130903825, 2130903826, 2130903908, 2130903916, 2130903922, 2130903949, 2130904254, 2130904256 };
    public static final int[] STYLEABLE_b2 = new int[]{
    2130903637, 2130904068 };
    public static final int[] STYLEABLE_c2 = new int[]{
    16842931, 2130903647, 2130903648, 2130903649, 2130903698, 2130903708, 2130903709 };
    /**
     * Eleven ids. After 2130903102, positions 1 to 6 hold 2130903375 to 2130903380 in steps of 1.
     * Position 7 jumps to 2130903382 because 2130903381 is absent.
     */
    public static final int[] STYLEABLE_d2 = new int[]{
    2130903102, 2130903375, 2130903376, 2130903377, 2130903378, 2130903379, 2130903380, 2130903382, 2130903383, 2130903384, 2130903789 };
    public static final int[] STYLEABLE_e2 = new int[]{
    2130903100, 2130903101, 2130903128, 2130903287, 2130903423, 2130903547, 2130904040, 2130904198 };
    /**
     * A single id, 2130903443. That id also appears in STYLEABLE_a, STYLEABLE_R, STYLEABLE_g2,
     * STYLEABLE_k2, STYLEABLE_o4 and others, at a different position in most of them.
     */
    public static final int[] STYLEABLE_f2 = new int[]{
    2130903443 };
    public static final int[] STYLEABLE_g2 = new int[]{
    2130903278, 2130903443, 2130903480, 2130903560, 2130904024, 2130904029 };
    public static final int[] STYLEABLE_h2 = new int[]{
    2130903132, 2130903133 };
    /**
     * Seventeen ids, positions 0 to 16. Index 16 reads 2130904280; an index such as 21 throws here
     * even though it is valid for STYLEABLE_B.
     */
    public static final int[] STYLEABLE_k2 = new int[]{
    16842766, 2130903120, 2130903121, 2130903146, 2130903443, 2130903459, 2130903492, 2130903493, 2130903560, 2130903571, 2130903782, 2130903943, 2130903968, 2130903993, 2130903996, 2130904024, 2130904280 };
    /**
     * Its one id, 2130903132, is also position 0 of STYLEABLE_h2, so index 0 gives the same value
     * from either array.
     */
    public static final int[] STYLEABLE_l2 = new int[]{
    2130903132 };
    public static final int[] STYLEABLE_n2 = new int[]{
    2130903626, 2130903720 };
    /**
     * Seven consecutive ids, 2130903533 to 2130903539, so the id at position p is 2130903533 plus
     * p. That pattern breaks in arrays with gaps and cannot be used to compute positions in
     * general.
     */
    public static final int[] STYLEABLE_q2 = new int[]{
    2130903533, 2130903534, 2130903535, 2130903536, 2130903537, 2130903538, 2130903539 };
    public static final int[] STYLEABLE_r2 = new int[]{
    16844082, 16844083, 16844095, 16844143, 16844144, 2130903531, 2130903540, 2130903541, 2130903542, 2130904277 };
    public static final int[] STYLEABLE_s2 = new int[]{
    16843017, 16843264, 2130903544 };
    public static final int[] STYLEABLE_w2 = new int[]{
    16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
    public static final int[] STYLEABLE_x2 = new int[]{
    16843173, 16844052 };
    public static final int[] STYLEABLE_y2 = new int[]{
    2130903092, 2130903143, 2130903164, 2130903352, 2130903372, 2130903587, 2130903588, 2130903589, 2130903590, 2130903891, 2130903970, 2130903971, 2130903972, 2130904293 };
    public static final int[] STYLEABLE_z2 = new int[]{
    2130903893, 2130903895, 2130903896, 2130903899 };
    /**
     * Nineteen ids. Positions 0 to 11 hold 16843551 to 16843560, 16843770 and 16843840, and
     * STYLEABLE_w7 lists the same run without 16843551. So w7 index k matches this array's index k
     * plus 1, for k from 0 to 10.
     */
    public static final int[] STYLEABLE_A2 = new int[]{
    16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903374, 2130903546, 2130903825, 2130903827, 2130904252, 2130904254, 2130904256 };
    /**
     * Twenty-one ids, the same as STYLEABLE_D2 for positions 0 to 15. At position 16 they part:
     * this array reads 2130904295 while D2 reads 2130904294. At position 20 this one gives
     * 2130904299 and D2 gives 2130904298.
     */
    public static final int[] STYLEABLE_B2 = new int[]{
    16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903374, 2130903546, 2130903825, 2130903827, 2130904254, 2130904256, 2130904295, 2130904296, 2130904297, 2130904298, 2130904299 };
    public static final int[] STYLEABLE_C2 = new int[]{
    2130903374, 2130903418, 2130903546, 2130903635, 2130903827, 2130903908, 2130903910, 2130903911, 2130903912, 2130903913, 2130904034, 2130904254 };
    public static final int[] STYLEABLE_D2 = new int[]{
    16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130903374, 2130903546, 2130903825, 2130903827, 2130904254, 2130904256, 2130904294, 2130904295, 2130904296, 2130904297, 2130904298 };
    public static final int[] STYLEABLE_E2 = new int[]{
    2130903546, 2130903827, 2130903828, 2130903829, 2130903881, 2130903883, 2130903884, 2130904258, 2130904259, 2130904260, 2130904288, 2130904289, 2130904290 };
    /**
     * Seventy-six ids, positions 0 to 75. Apart from STYLEABLE_e6, this is the only array outside
     * the very long ones (C, X1, Y1, a2) that every ATTR_ value up to 64 fits.
     */
    public static final int[] STYLEABLE_F2 = new int[]{
    16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130903129, 2130903130, 2130903131, 2130903201, 2130903333, 2130903334, 2130903550, 2130903652, 2130903653, 2130903654, 2130903655, 2130903656, 2130903657, 2130903658, 2130903659, 2130903660, 2130903661, 2130903662, 2130903663, 2130903664, 2130903665, 2130903666, 2130903667, 2130903668, 2130903669, 2130903670, 2130903671, 2130903672, 2130903673, 2130903674, 2130903675, 2130903676, 2130903677, 2130903678, 2130903679, 2130903680, 2130903681, 2130903682, 2130903683, 2130903684, 2130903685, 2130903687, 2130903688, 2130903689, 2130903690, 2130903691, 2130903692, 2130903693, 2130903694, 2130903695, 2130903696, 2130903697, 2130903699, 2130903700, 2130903701, 2130903702, 2130903703, 2130903704, 2130903705, 2130903706, 2130903707, 2130903710, 2130903715, 2130903781, 2130903785, 2130903791, 2130903795 };
    public static final int[] STYLEABLE_G2 = new int[]{
    16842927, 16842948, 16843046, 16843047, 16843048, 2130903407, 2130903412, 2130903786, 2130904023 };
    public static final int[] STYLEABLE_H2 = new int[]{
    16842931, 16842996, 16842997, 16843137 };
    public static final int[] STYLEABLE_I2 = new int[]{
    2130903591, 2130903595 };
    public static final int[] STYLEABLE_J2 = new int[]{
    16843436, 16843437 };
    public static final int[] STYLEABLE_K2 = new int[]{
    2130903113, 2130903114, 2130903115, 2130903116 };
    public static final int[] STYLEABLE_L2 = new int[]{
    2130903740, 2130903741, 2130903742, 2130903743, 2130903744, 2130903745 };
    public static final int[] STYLEABLE_M2 = new int[]{
    16843296 };
    /**
     * Twenty-one ids. It ends with 2130903968, 2130903993, 2130903996, 2130904071 and 2130904072.
     * STYLEABLE_G3 ends with the same ids but has 2130904065 inserted before 2130904071, so the
     * last two fall at positions 19 and 20 here but 10 and 11 there.
     */
    public static final int[] STYLEABLE_O2 = new int[]{
    16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130903120, 2130903121, 2130903360, 2130903443, 2130903572, 2130903574, 2130903575, 2130903576, 2130903579, 2130903580, 2130903968, 2130903993, 2130903996, 2130904071, 2130904072 };
    public static final int[] STYLEABLE_i3 = new int[]{
    2130903207, 2130903990, 2130904033 };
    public static final int[] STYLEABLE_m3 = new int[]{
    16843277, 2130903385, 2130903386, 2130903387, 2130903388, 2130903841, 2130903954, 2130904315, 2130904316, 2130904317 };
    public static final int[] STYLEABLE_v3 = new int[]{
    16843191, 16843192, 16843193, 16843194, 2130903607, 2130903619, 2130903620, 2130903627, 2130903628, 2130903632 };
    public static final int[] STYLEABLE_G3 = new int[]{
    16843237, 2130903186, 2130903209, 2130903211, 2130903212, 2130903213, 2130903968, 2130903993, 2130903996, 2130904065, 2130904071, 2130904072 };
    /**
     * Same two ids, in the same order, as STYLEABLE_L3, held in a separate array object. Its
     * second id, 2130904281, is also the only entry of STYLEABLE_i5.
     */
    public static final int[] STYLEABLE_H3 = new int[]{
    2130903179, 2130904281 };
    public static final int[] STYLEABLE_K3 = new int[]{
    2130903408, 2130903410, 2130903411, 2130903413 };
    public static final int[] STYLEABLE_L3 = new int[]{
    2130903179, 2130904281 };
    /**
     * The pair 2130903993 and 2130903996 at positions 0 and 1. The same pair recurs, in the same
     * order, inside STYLEABLE_T, o0, k2, O2, G3, q4, Q4, e6 and others, at a different position in
     * most of them.
     */
    public static final int[] STYLEABLE_O3 = new int[]{
    2130903993, 2130903996 };
    public static final int[] STYLEABLE_R3 = new int[]{
    16843958, 16844159, 2130903719 };
    /**
     * Differs from STYLEABLE_R3 only at position 0 (16842804 here, 16843958 there). Positions 1
     * and 2 hold the same ids in both.
     */
    public static final int[] STYLEABLE_V3 = new int[]{
    16842804, 16844159, 2130903719 };
    public static final int[] STYLEABLE_Z3 = new int[]{
    2130903263, 2130903636 };
    public static final int[] STYLEABLE_a4 = new int[]{
    2130903834, 2130904080, 2130904218 };
    public static final int[] STYLEABLE_e4 = new int[]{
    16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
    /**
     * Twenty-three ids, positions 0 to 22. The values from 16843230 to 16843237 skip 16843232,
     * which STYLEABLE_e4 does hold, so the two arrays share only part of that run.
     */
    public static final int[] STYLEABLE_f4 = new int[]{
    16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130903055, 2130903075, 2130903077, 2130903091, 2130903337, 2130903579, 2130903580, 2130903880, 2130904021, 2130904238 };
    public static final int[] STYLEABLE_g4 = new int[]{
    16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130903942, 2130904073 };
    public static final int[] STYLEABLE_h4 = new int[]{
    2130903796, 2130903797, 2130903798, 2130903799, 2130903800, 2130903801 };
    public static final int[] STYLEABLE_i4 = new int[]{
    2130903094, 2130903095, 2130903418, 2130903824, 2130903826, 2130903908, 2130903947, 2130903948, 2130903949, 2130904254 };
    public static final int[] STYLEABLE_j4 = new int[]{
    2130903882, 2130903885 };
    public static final int[] STYLEABLE_k4 = new int[]{
    2130903098, 2130903373, 2130903644, 2130903802, 2130903825, 2130904025 };
    public static final int[] STYLEABLE_l4 = new int[]{
    2130903389, 2130903645 };
    public static final int[] STYLEABLE_m4 = new int[]{
    2130904128, 2130904129, 2130904130 };
    public static final int[] STYLEABLE_n4 = new int[]{
    16843093, 16843097, 16843173, 2130903739, 2130903993 };
    public static final int[] STYLEABLE_o4 = new int[]{
    2130903120, 2130903443, 2130903605, 2130903606, 2130903611, 2130903612, 2130903616, 2130903617, 2130903618, 2130903630, 2130903631, 2130903632, 2130903641, 2130903787 };
    public static final int[] STYLEABLE_p4 = new int[]{
    2130903553, 2130903614, 2130903788 };
    /**
     * Thirty-four ids, positions 0 to 33. An index of 33 (ATTR_M6) reads the last id, 2130904239,
     * and anything from 34 up throws.
     */
    public static final int[] STYLEABLE_q4 = new int[]{
    16842931, 16842964, 16842973, 16843039, 2130903149, 2130903410, 2130903411, 2130903429, 2130903443, 2130903553, 2130903606, 2130903608, 2130903610, 2130903611, 2130903612, 2130903613, 2130903619, 2130903620, 2130903621, 2130903622, 2130903623, 2130903624, 2130903625, 2130903629, 2130903632, 2130903633, 2130903787, 2130903993, 2130903996, 2130904074, 2130904075, 2130904076, 2130904077, 2130904239 };
    public static final int[] STYLEABLE_r4 = new int[]{
    2130903260, 2130904127 };
    public static final int[] STYLEABLE_s4 = new int[]{
    2130903103, 2130903415, 2130903416, 2130903417, 2130903718, 2130903777, 2130903784, 2130903830, 2130903839, 2130903887, 2130903969, 2130904049, 2130904050, 2130904051, 2130904052, 2130904053, 2130904240, 2130904241, 2130904242 };
    public static final int[] STYLEABLE_t4 = new int[]{
    16843126, 16843465, 2130903890 };
    public static final int[] STYLEABLE_u4 = new int[]{
    2130904062 };
    public static final int[] STYLEABLE_v4 = new int[]{
    16842972, 16843551, 2130903686, 2130903825, 2130904291 };
    public static final int[] STYLEABLE_w4 = new int[]{
    2130903768 };
    public static final int[] STYLEABLE_y4 = new int[]{
    2130903793, 2130904283 };
    public static final int[] STYLEABLE_z4 = new int[]{
    2130903892, 2130903898 };
    public static final int[] STYLEABLE_A4 = new int[]{
    16842948, 16842987, 16842993, 2130903494, 2130903495, 2130903496, 2130903497, 2130903498, 2130903646, 2130903967, 2130904039, 2130904055 };
    public static final int[] STYLEABLE_B4 = new int[]{
    2130903600 };
    public static final int[] STYLEABLE_C4 = new int[]{
    2130903139 };
    public static final int[] STYLEABLE_E4 = new int[]{
    16842970, 16843039, 16843296, 16843364, 2130903265, 2130903328, 2130903390, 2130903549, 2130903581, 2130903643, 2130903950, 2130903951, 2130903978, 2130903979, 2130904078, 2130904087, 2130904292 };
    public static final int[] STYLEABLE_F4 = new int[]{
    2130903355, 2130903356, 2130903357, 2130903358, 2130903359, 2130903361, 2130903362, 2130903363, 2130903364, 2130903365 };
    public static final int[] STYLEABLE_Q4 = new int[]{
    2130903344, 2130903345, 2130903346, 2130903347, 2130903348, 2130903349, 2130903350, 2130903993, 2130903996, 2130904071, 2130904072 };
    /**
     * Twenty-two ids, positions 0 to 21. Positions 9 to 13 hold 2130904199 to 2130904203 in steps
     * of 1. The ids 2130904204 to 2130904206 are missing here but are found in STYLEABLE_h5.
     */
    public static final int[] STYLEABLE_R4 = new int[]{
    16842766, 16842788, 16843078, 16843486, 16843487, 2130903551, 2130903552, 2130903639, 2130903640, 2130904199, 2130904200, 2130904201, 2130904202, 2130904203, 2130904208, 2130904209, 2130904210, 2130904214, 2130904244, 2130904245, 2130904246, 2130904248 };
    public static final int[] STYLEABLE_S4 = new int[]{
    2130904036, 2130904037, 2130904038 };
    public static final int[] STYLEABLE_T4 = new int[]{
    16843039, 2130903076, 2130903096, 2130903117, 2130903120, 2130903121, 2130903443, 2130903778 };
    public static final int[] STYLEABLE_c5 = new int[]{
    16842930, 16843126, 16843131, 16843362, 2130903925 };
    public static final int[] STYLEABLE_d5 = new int[]{
    16842960, 2130903335 };
    public static final int[] STYLEABLE_e5 = new int[]{
    16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
    public static final int[] STYLEABLE_f5 = new int[]{
    16843161 };
    public static final int[] STYLEABLE_g5 = new int[]{
    2130903391 };
    public static final int[] STYLEABLE_h5 = new int[]{
    16843044, 16843045, 16843074, 2130904027, 2130904048, 2130904091, 2130904092, 2130904096, 2130904204, 2130904205, 2130904206, 2130904243, 2130904250, 2130904251 };
    public static final int[] STYLEABLE_i5 = new int[]{
    2130904281 };
    public static final int[] STYLEABLE_j5 = new int[]{
    16842754, 16842994, 16843087 };
    /**
     * Twenty-six ids. Positions 0 to 21 hold the contiguous run 2130904099 to 2130904120, so there
     * the id equals 2130904099 plus the position. Position 22 holds 2130904122 rather than
     * 2130904121, and the last three positions hold 2130904124 to 2130904126.
     */
    public static final int[] STYLEABLE_n5 = new int[]{
    2130904099, 2130904100, 2130904101, 2130904102, 2130904103, 2130904104, 2130904105, 2130904106, 2130904107, 2130904108, 2130904109, 2130904110, 2130904111, 2130904112, 2130904113, 2130904114, 2130904115, 2130904116, 2130904117, 2130904118, 2130904119, 2130904120, 2130904122, 2130904124, 2130904125, 2130904126 };
    /**
     * Sixteen ids. Its last four, 2130903532, 2130903541, 2130904131 and 2130904186, also appear
     * in STYLEABLE_B at positions 16, 17, 20 and 21 rather than 12 to 15 as here.
     */
    public static final int[] STYLEABLE_O5 = new int[]{
    16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130903532, 2130903541, 2130904131, 2130904186 };
    public static final int[] STYLEABLE_c6 = new int[]{
    2130904181 };
    /**
     * Sixty-five ids, positions 0 to 64, so the largest ATTR_ value, 64, reads its last id,
     * 2130904086. As further examples, position 47 holds 2130903906 and position 57 holds
     * 2130904057. Any id inserted before position 64 would move the ids at that position and after
     * it.
     */
    public static final int[] STYLEABLE_e6 = new int[]{
    16842766, 16842906, 16843039, 16843071, 16843088, 2130903153, 2130903154, 2130903155, 2130903156, 2130903157, 2130903158, 2130903159, 2130903160, 2130903161, 2130903162, 2130903163, 2130903366, 2130903367, 2130903368, 2130903369, 2130903370, 2130903371, 2130903451, 2130903452, 2130903453, 2130903454, 2130903455, 2130903456, 2130903462, 2130903463, 2130903464, 2130903465, 2130903466, 2130903467, 2130903468, 2130903471, 2130903555, 2130903556, 2130903557, 2130903558, 2130903563, 2130903564, 2130903565, 2130903566, 2130903903, 2130903904, 2130903905, 2130903906, 2130903907, 2130903918, 2130903919, 2130903920, 2130903939, 2130903940, 2130903941, 2130903993, 2130903996, 2130904057, 2130904058, 2130904059, 2130904060, 2130904061, 2130904084, 2130904085, 2130904086 };
    public static final int[] STYLEABLE_q7 = new int[]{
    16842804, 2130903457, 2130903458 };
    /**
     * Thirty ids, positions 0 to 29. Positions 5 to 10 hold 2130903338 to 2130903343, the same run
     * found at positions 3 to 8 of STYLEABLE_a.
     */
    public static final int[] STYLEABLE_u7 = new int[]{
    16842927, 16843072, 2130903173, 2130903276, 2130903277, 2130903338, 2130903339, 2130903340, 2130903341, 2130903342, 2130903343, 2130903737, 2130903738, 2130903779, 2130903787, 2130903832, 2130903833, 2130903925, 2130904079, 2130904081, 2130904082, 2130904217, 2130904221, 2130904222, 2130904223, 2130904224, 2130904225, 2130904226, 2130904228, 2130904229 };
    public static final int[] STYLEABLE_v7 = new int[]{
    16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130903120 };
    public static final int[] STYLEABLE_w7 = new int[]{
    16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130904252 };
    /**
     * Eleven ids. 2130903645 at position 5 is also the last id of STYLEABLE_l4, where it sits at
     * position 1.
     */
    public static final int[] STYLEABLE_x7 = new int[]{
    16842960, 2130903110, 2130903331, 2130903332, 2130903434, 2130903645, 2130903822, 2130903908, 2130904056, 2130904253, 2130904255 };
    public static final int[] STYLEABLE_y7 = new int[]{
    2130903335, 2130903963, 2130903964, 2130903965, 2130903966 };
    public static final int[] STYLEABLE_z7 = new int[]{
    16842752, 16842970, 2130903894, 2130903897, 2130904196 };
    public static final int[] STYLEABLE_A7 = new int[]{
    16842964, 2130903120, 2130903121 };
    public static final int[] STYLEABLE_B7 = new int[]{
    16842948 };
    /**
     * Three ids. The first, 16842960, also appears in STYLEABLE_i, d5, e4, f4, x7, X1 and a2.
     */
    public static final int[] STYLEABLE_C7 = new int[]{
    16842960, 16842994, 16842995 };

    /**
     * The index constants start here. Each is a compile-time constant int, so the compiler copies
     * its value into every class that reads it; after changing a value, recompile those classes or
     * they keep using the old index. The values run from 0 to 64. This one, 11, needs an array of
     * at least 12 ids; with STYLEABLE_a it reads 2130903407.
     */
    public static final int ATTR_A0 = 11;
    public static final int ATTR_A1 = 5;
    public static final int ATTR_A3 = 4;
    public static final int ATTR_A5 = 12;
    /**
     * A value of 21 reads the last id of STYLEABLE_B (2130904186) and of STYLEABLE_O2. It throws
     * on STYLEABLE_k2, which has only 17 ids.
     */
    public static final int ATTR_A6 = 21;
    public static final int ATTR_B0 = 12;
    public static final int ATTR_B1 = 6;
    public static final int ATTR_B3 = 5;
    public static final int ATTR_B5 = 13;
    public static final int ATTR_B6 = 22;
    public static final int ATTR_C0 = 13;
    public static final int ATTR_C1 = 7;
    public static final int ATTR_C3 = 6;
    public static final int ATTR_C5 = 14;
    public static final int ATTR_C6 = 23;
    public static final int ATTR_D0 = 14;
    public static final int ATTR_D1 = 8;
    public static final int ATTR_D3 = 7;
    /**
     * Zero is a valid index for every array in the class except the empty STYLEABLE_d.
     */
    public static final int ATTR_D4 = 0;
    public static final int ATTR_D5 = 15;
    public static final int ATTR_D6 = 24;
    /**
     * Equal values carry no link between constants. ATTR_E, ATTR_D4 and ATTR_G4 are all 0, yet
     * STYLEABLE_b[0] is 16842931 and STYLEABLE_c[0] is 16843071, so the array used decides which
     * id is read.
     */
    public static final int ATTR_E = 0;
    public static final int ATTR_E0 = 15;
    public static final int ATTR_E1 = 9;
    public static final int ATTR_E3 = 8;
    public static final int ATTR_E5 = 16;
    public static final int ATTR_E6 = 25;
    public static final int ATTR_F = 1;
    public static final int ATTR_F0 = 16;
    public static final int ATTR_F1 = 10;
    public static final int ATTR_F3 = 9;
    public static final int ATTR_F5 = 17;
    public static final int ATTR_F6 = 26;
    public static final int ATTR_G = 2;
    public static final int ATTR_G0 = 17;
    public static final int ATTR_G1 = 11;
    public static final int ATTR_G4 = 0;
    public static final int ATTR_G5 = 18;
    public static final int ATTR_G6 = 27;
    public static final int ATTR_H = 3;
    public static final int ATTR_H0 = 18;
    public static final int ATTR_H1 = 12;
    public static final int ATTR_H4 = 1;
    public static final int ATTR_H5 = 19;
    public static final int ATTR_H6 = 28;
    public static final int ATTR_I = 4;
    public static final int ATTR_I0 = 19;
    public static final int ATTR_I1 = 13;
    public static final int ATTR_I3 = 0;
    public static final int ATTR_I4 = 2;
    public static final int ATTR_I5 = 20;
    public static final int ATTR_I6 = 29;
    public static final int ATTR_J = 5;
    public static final int ATTR_J0 = 20;
    public static final int ATTR_J1 = 14;
    public static final int ATTR_J3 = 1;
    public static final int ATTR_J4 = 3;
    public static final int ATTR_J5 = 21;
    public static final int ATTR_J6 = 30;
    public static final int ATTR_K = 6;
    public static final int ATTR_K0 = 21;
    public static final int ATTR_K1 = 15;
    public static final int ATTR_K4 = 4;
    public static final int ATTR_K5 = 22;
    public static final int ATTR_K6 = 31;
    public static final int ATTR_L = 7;
    public static final int ATTR_L0 = 22;
    public static final int ATTR_L1 = 16;
    public static final int ATTR_L4 = 5;
    public static final int ATTR_L5 = 23;
    public static final int ATTR_L6 = 32;
    public static final int ATTR_M = 8;
    public static final int ATTR_M0 = 23;
    public static final int ATTR_M1 = 17;
    public static final int ATTR_M3 = 0;
    public static final int ATTR_M4 = 6;
    public static final int ATTR_M5 = 24;
    /**
     * A value of 33 is the last valid position of STYLEABLE_q4 (34 ids). It throws on
     * STYLEABLE_u7, whose last position is 29.
     */
    public static final int ATTR_M6 = 33;
    public static final int ATTR_N = 9;
    public static final int ATTR_N0 = 24;
    public static final int ATTR_N1 = 18;
    public static final int ATTR_N2 = 0;
    public static final int ATTR_N3 = 1;
    public static final int ATTR_N4 = 7;
    public static final int ATTR_N5 = 25;
    public static final int ATTR_N6 = 34;
    public static final int ATTR_O = 10;
    public static final int ATTR_O0 = 25;
    public static final int ATTR_O1 = 19;
    public static final int ATTR_O4 = 8;
    public static final int ATTR_O6 = 35;
    public static final int ATTR_P = 11;
    public static final int ATTR_P0 = 26;
    public static final int ATTR_P1 = 20;
    public static final int ATTR_P2 = 0;
    public static final int ATTR_P3 = 0;
    public static final int ATTR_P4 = 9;
    public static final int ATTR_P5 = 0;
    public static final int ATTR_P6 = 36;
    public static final int ATTR_Q0 = 27;
    public static final int ATTR_Q1 = 21;
    public static final int ATTR_Q2 = 1;
    public static final int ATTR_Q3 = 1;
    public static final int ATTR_Q5 = 1;
    public static final int ATTR_Q6 = 37;
    public static final int ATTR_R0 = 28;
    public static final int ATTR_R1 = 22;
    public static final int ATTR_R2 = 2;
    public static final int ATTR_R5 = 2;
    public static final int ATTR_R6 = 38;
    public static final int ATTR_S0 = 29;
    public static final int ATTR_S2 = 3;
    public static final int ATTR_S3 = 0;
    public static final int ATTR_S5 = 3;
    public static final int ATTR_S6 = 39;
    public static final int ATTR_T0 = 30;
    public static final int ATTR_T1 = 0;
    public static final int ATTR_T2 = 4;
    public static final int ATTR_T3 = 1;
    public static final int ATTR_T5 = 4;
    public static final int ATTR_T6 = 40;
    public static final int ATTR_U = 0;
    public static final int ATTR_U0 = 31;
    public static final int ATTR_U1 = 1;
    public static final int ATTR_U2 = 5;
    public static final int ATTR_U3 = 2;
    public static final int ATTR_U4 = 0;
    public static final int ATTR_U5 = 5;
    /**
     * A value of 41 is the final position of STYLEABLE_o0, which gives 2130904191.
     */
    public static final int ATTR_U6 = 41;
    public static final int ATTR_V = 1;
    public static final int ATTR_V0 = 32;
    public static final int ATTR_V2 = 6;
    public static final int ATTR_V4 = 1;
    public static final int ATTR_V5 = 6;
    /**
     * A value of 42 is one past the end of STYLEABLE_o0. It needs an array of at least 43 ids,
     * such as STYLEABLE_e6, where it reads 2130903565.
     */
    public static final int ATTR_V6 = 42;
    public static final int ATTR_W = 2;
    public static final int ATTR_W0 = 33;
    public static final int ATTR_W2 = 7;
    public static final int ATTR_W3 = 0;
    public static final int ATTR_W4 = 2;
    public static final int ATTR_W5 = 7;
    public static final int ATTR_W6 = 43;
    public static final int ATTR_X = 3;
    public static final int ATTR_X0 = 34;
    public static final int ATTR_X2 = 8;
    public static final int ATTR_X3 = 1;
    public static final int ATTR_X4 = 3;
    public static final int ATTR_X5 = 8;
    public static final int ATTR_X6 = 44;
    public static final int ATTR_Y = 4;
    public static final int ATTR_Y0 = 35;
    public static final int ATTR_Y2 = 9;
    public static final int ATTR_Y3 = 2;
    public static final int ATTR_Y4 = 4;
    public static final int ATTR_Y5 = 9;
    public static final int ATTR_Y6 = 45;
    public static final int ATTR_Z = 5;
    public static final int ATTR_Z0 = 36;
    public static final int ATTR_Z2 = 10;
    public static final int ATTR_Z4 = 5;
    public static final int ATTR_Z5 = 10;
    public static final int ATTR_Z6 = 46;
    public static final int ATTR_a0 = 6;
    public static final int ATTR_a1 = 37;
    public static final int ATTR_a3 = 11;
    public static final int ATTR_a5 = 6;
    public static final int ATTR_a6 = 12;
    /**
     * A value of 47 needs at least 48 ids, which only STYLEABLE_C, X1, Y1, a2, F2 and e6 have.
     * With STYLEABLE_e6 it reads 2130903906.
     */
    public static final int ATTR_a7 = 47;
    public static final int ATTR_b0 = 7;
    public static final int ATTR_b1 = 39;
    public static final int ATTR_b3 = 12;
    public static final int ATTR_b4 = 0;
    public static final int ATTR_b5 = 7;
    public static final int ATTR_b6 = 14;
    public static final int ATTR_b7 = 48;
    public static final int ATTR_c0 = 8;
    public static final int ATTR_c1 = 40;
    public static final int ATTR_c3 = 13;
    public static final int ATTR_c4 = 1;
    public static final int ATTR_c7 = 49;
    public static final int ATTR_d0 = 9;
    public static final int ATTR_d1 = 41;
    public static final int ATTR_d3 = 14;
    public static final int ATTR_d4 = 2;
    public static final int ATTR_d6 = 0;
    public static final int ATTR_d7 = 50;
    public static final int ATTR_e0 = 10;
    public static final int ATTR_e3 = 15;
    public static final int ATTR_e7 = 51;
    public static final int ATTR_f0 = 11;
    public static final int ATTR_f1 = 0;
    public static final int ATTR_f3 = 16;
    public static final int ATTR_f6 = 0;
    public static final int ATTR_f7 = 52;
    public static final int ATTR_g0 = 12;
    public static final int ATTR_g1 = 1;
    public static final int ATTR_g3 = 19;
    public static final int ATTR_g6 = 1;
    public static final int ATTR_g7 = 53;
    public static final int ATTR_h0 = 13;
    public static final int ATTR_h1 = 2;
    public static final int ATTR_h3 = 20;
    public static final int ATTR_h6 = 2;
    public static final int ATTR_h7 = 54;
    public static final int ATTR_i0 = 14;
    public static final int ATTR_i1 = 3;
    public static final int ATTR_i2 = 0;
    public static final int ATTR_i6 = 3;
    /**
     * A value of 57 on STYLEABLE_e6 reads 2130904057. On an array of 57 or fewer ids, such as
     * STYLEABLE_o0, it throws.
     */
    public static final int ATTR_i7 = 57;
    public static final int ATTR_j0 = 15;
    public static final int ATTR_j1 = 4;
    public static final int ATTR_j2 = 1;
    public static final int ATTR_j3 = 0;
    public static final int ATTR_j6 = 4;
    public static final int ATTR_j7 = 58;
    public static final int ATTR_k0 = 16;
    public static final int ATTR_k1 = 5;
    public static final int ATTR_k3 = 1;
    public static final int ATTR_k5 = 0;
    public static final int ATTR_k6 = 5;
    public static final int ATTR_k7 = 59;
    public static final int ATTR_l = 0;
    public static final int ATTR_l0 = 17;
    public static final int ATTR_l1 = 6;
    public static final int ATTR_l3 = 2;
    public static final int ATTR_l5 = 1;
    public static final int ATTR_l6 = 6;
    public static final int ATTR_l7 = 60;
    public static final int ATTR_m = 1;
    public static final int ATTR_m2 = 0;
    public static final int ATTR_m5 = 2;
    public static final int ATTR_m6 = 7;
    public static final int ATTR_m7 = 61;
    public static final int ATTR_n = 2;
    public static final int ATTR_n3 = 1;
    public static final int ATTR_n6 = 8;
    public static final int ATTR_n7 = 62;
    public static final int ATTR_o = 3;
    public static final int ATTR_o1 = 0;
    public static final int ATTR_o2 = 0;
    public static final int ATTR_o3 = 2;
    public static final int ATTR_o5 = 0;
    public static final int ATTR_o6 = 9;
    public static final int ATTR_o7 = 63;
    public static final int ATTR_p = 4;
    public static final int ATTR_p0 = 0;
    public static final int ATTR_p1 = 1;
    public static final int ATTR_p2 = 1;
    public static final int ATTR_p3 = 3;
    public static final int ATTR_p5 = 1;
    public static final int ATTR_p6 = 10;
    /**
     * At 64 this is the largest index in the class. Applied to STYLEABLE_e6 it reads that array's
     * final id, 2130904086; applied to any array of 64 or fewer ids it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int ATTR_p7 = 64;
    public static final int ATTR_q = 5;
    public static final int ATTR_q0 = 1;
    public static final int ATTR_q3 = 4;
    public static final int ATTR_q5 = 2;
    public static final int ATTR_q6 = 11;
    public static final int ATTR_r = 6;
    public static final int ATTR_r0 = 2;
    public static final int ATTR_r1 = 0;
    public static final int ATTR_r3 = 6;
    public static final int ATTR_r5 = 3;
    public static final int ATTR_r6 = 12;
    public static final int ATTR_r7 = 0;
    public static final int ATTR_s = 7;
    public static final int ATTR_s0 = 3;
    public static final int ATTR_s1 = 1;
    public static final int ATTR_s3 = 7;
    public static final int ATTR_s5 = 4;
    public static final int ATTR_s6 = 13;
    public static final int ATTR_s7 = 1;
    public static final int ATTR_t0 = 4;
    public static final int ATTR_t1 = 2;
    public static final int ATTR_t2 = 0;
    public static final int ATTR_t3 = 8;
    public static final int ATTR_t5 = 5;
    public static final int ATTR_t6 = 14;
    public static final int ATTR_t7 = 2;
    public static final int ATTR_u0 = 5;
    public static final int ATTR_u2 = 1;
    public static final int ATTR_u3 = 9;
    public static final int ATTR_u5 = 6;
    public static final int ATTR_u6 = 15;
    public static final int ATTR_v = 0;
    public static final int ATTR_v0 = 6;
    public static final int ATTR_v1 = 0;
    public static final int ATTR_v2 = 2;
    public static final int ATTR_v5 = 7;
    public static final int ATTR_v6 = 16;
    public static final int ATTR_w = 1;
    public static final int ATTR_w0 = 7;
    public static final int ATTR_w1 = 1;
    public static final int ATTR_w3 = 0;
    public static final int ATTR_w5 = 8;
    public static final int ATTR_w6 = 17;
    public static final int ATTR_x = 2;
    public static final int ATTR_x0 = 8;
    public static final int ATTR_x1 = 2;
    public static final int ATTR_x3 = 1;
    public static final int ATTR_x4 = 0;
    public static final int ATTR_x5 = 9;
    public static final int ATTR_x6 = 18;
    public static final int ATTR_y0 = 9;
    public static final int ATTR_y1 = 3;
    public static final int ATTR_y3 = 2;
    public static final int ATTR_y5 = 10;
    public static final int ATTR_y6 = 19;
    public static final int ATTR_z0 = 10;
    public static final int ATTR_z1 = 4;
    public static final int ATTR_z3 = 3;
    public static final int ATTR_z5 = 11;
    /**
     * A value of 20 is the last valid position of STYLEABLE_B2 and STYLEABLE_D2 (21 ids each),
     * where it reads 2130904299 and 2130904298 respectively.
     */
    public static final int ATTR_z6 = 20;
}
