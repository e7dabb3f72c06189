/*
 * Holds fixed tables of integers and no logic: 264 int constants with values from 0 to 66, then
 * 140 int arrays of large integer values, two of them empty. Each non-empty array lists its values
 * in strictly ascending order with no repeats, so any values near 16.8 million come before those
 * near 2.13 billion. The constants are copied into the classes that read them, while the arrays
 * are built once when this class is first initialized and are then shared by every reader. No
 * field refers to another, so the fields can be read in any order.
 */
package app.resources;

/**
 * The class is final with no declared constructor, so it cannot be subclassed, but Java still
 * supplies a public no-argument constructor. Every member is static, so an instance carries no
 * state of its own. All values are fixed at their declarations, and nothing in the class computes
 * or updates them.
 */
public final class AttrIds {
    /**
     * Each constant is a static final int set from a literal, so Java copies its value into every
     * class that reads it when that class is compiled. A changed value therefore reaches callers
     * only after they are rebuilt, and reading a constant does not by itself initialize AttrIds or
     * build the arrays below. Values repeat freely: this 18 recurs at constantValue036.
     */
    public static final int constantValue001 = 18;
    public static final int constantValue002 = 15;
    public static final int constantValue003 = 1;
    public static final int constantValue004 = 12;
    /**
     * 66 is the largest value among all the constants, and this is the only name that holds it;
     * the next highest is 65, at constantValue264.
     */
    public static final int constantValue005 = 66;
    public static final int constantValue006 = 19;
    public static final int constantValue007 = 16;
    public static final int constantValue008 = 2;
    public static final int constantValue009 = 13;
    public static final int constantValue010 = 20;
    /**
     * Same value, 19, as constantValue006. A plain int cannot tell which of the two names it came
     * from, so any map keyed by these values gets one entry per distinct value, not one per name.
     */
    public static final int constantValue011 = 19;
    public static final int constantValue012 = 14;
    public static final int constantValue013 = 0;
    public static final int constantValue014 = 21;
    public static final int constantValue015 = 20;
    /**
     * constantValue016 and constantValue017 are both 0, as are constantValue013 and
     * constantValue021. A switch therefore cannot use two of them as case labels, because Java
     * rejects duplicate case constants.
     */
    public static final int constantValue016 = 0;
    public static final int constantValue017 = 0;
    public static final int constantValue018 = 15;
    public static final int constantValue019 = 1;
    /**
     * One run of values climbs by one across scattered names, starting here: constantValue020 is
     * 22, constantValue027 is 23, constantValue032 is 24, constantValue037 is 25, and so on up to
     * constantValue093 at 37.
     */
    public static final int constantValue020 = 22;
    public static final int constantValue021 = 0;
    public static final int constantValue022 = 21;
    public static final int constantValue023 = 1;
    public static final int constantValue024 = 1;
    public static final int constantValue025 = 16;
    public static final int constantValue026 = 2;
    public static final int constantValue027 = 23;
    public static final int constantValue028 = 1;
    public static final int constantValue029 = 2;
    public static final int constantValue030 = 2;
    public static final int constantValue031 = 17;
    public static final int constantValue032 = 24;
    public static final int constantValue033 = 2;
    public static final int constantValue034 = 0;
    public static final int constantValue035 = 3;
    public static final int constantValue036 = 18;
    public static final int constantValue037 = 25;
    public static final int constantValue038 = 1;
    public static final int constantValue039 = 4;
    public static final int constantValue040 = 19;
    public static final int constantValue041 = 26;
    public static final int constantValue042 = 2;
    public static final int constantValue043 = 0;
    public static final int constantValue044 = 5;
    public static final int constantValue045 = 20;
    public static final int constantValue046 = 0;
    public static final int constantValue047 = 27;
    public static final int constantValue048 = 1;
    public static final int constantValue049 = 6;
    public static final int constantValue050 = 21;
    public static final int constantValue051 = 1;
    public static final int constantValue052 = 28;
    public static final int constantValue053 = 1;
    public static final int constantValue054 = 2;
    public static final int constantValue055 = 7;
    public static final int constantValue056 = 22;
    public static final int constantValue057 = 2;
    public static final int constantValue058 = 29;
    public static final int constantValue059 = 2;
    public static final int constantValue060 = 3;
    public static final int constantValue061 = 8;
    public static final int constantValue062 = 23;
    public static final int constantValue063 = 3;
    public static final int constantValue064 = 30;
    public static final int constantValue065 = 3;
    public static final int constantValue066 = 4;
    public static final int constantValue067 = 9;
    public static final int constantValue068 = 24;
    public static final int constantValue069 = 4;
    public static final int constantValue070 = 31;
    public static final int constantValue071 = 4;
    public static final int constantValue072 = 25;
    public static final int constantValue073 = 5;
    public static final int constantValue074 = 32;
    public static final int constantValue075 = 6;
    public static final int constantValue076 = 26;
    public static final int constantValue077 = 6;
    public static final int constantValue078 = 33;
    public static final int constantValue079 = 7;
    public static final int constantValue080 = 27;
    public static final int constantValue081 = 7;
    public static final int constantValue082 = 34;
    public static final int constantValue083 = 8;
    public static final int constantValue084 = 28;
    public static final int constantValue085 = 8;
    public static final int constantValue086 = 35;
    public static final int constantValue087 = 9;
    public static final int constantValue088 = 29;
    public static final int constantValue089 = 9;
    public static final int constantValue090 = 36;
    /**
     * A second climbing run starts here at 30. It continues through constantValue095 (31),
     * constantValue100 (32), constantValue116 (36) and constantValue127 (38), and reaches 56 at
     * constantValue220.
     */
    public static final int constantValue091 = 30;
    public static final int constantValue092 = 10;
    public static final int constantValue093 = 37;
    public static final int constantValue094 = 0;
    public static final int constantValue095 = 31;
    public static final int constantValue096 = 11;
    /**
     * 39 here follows 37 at constantValue093, so this run has no step of 38. In the other run
     * constantValue127 does hold 38.
     */
    public static final int constantValue097 = 39;
    public static final int constantValue098 = 1;
    public static final int constantValue099 = 0;
    public static final int constantValue100 = 32;
    public static final int constantValue101 = 12;
    public static final int constantValue102 = 40;
    public static final int constantValue103 = 2;
    public static final int constantValue104 = 33;
    public static final int constantValue105 = 13;
    public static final int constantValue106 = 41;
    public static final int constantValue107 = 3;
    public static final int constantValue108 = 34;
    public static final int constantValue109 = 14;
    public static final int constantValue110 = 4;
    public static final int constantValue111 = 35;
    public static final int constantValue112 = 15;
    public static final int constantValue113 = 0;
    public static final int constantValue114 = 5;
    public static final int constantValue115 = 0;
    public static final int constantValue116 = 36;
    public static final int constantValue117 = 16;
    public static final int constantValue118 = 1;
    public static final int constantValue119 = 6;
    public static final int constantValue120 = 1;
    public static final int constantValue121 = 37;
    public static final int constantValue122 = 17;
    public static final int constantValue123 = 0;
    public static final int constantValue124 = 2;
    public static final int constantValue125 = 7;
    public static final int constantValue126 = 2;
    public static final int constantValue127 = 38;
    public static final int constantValue128 = 18;
    public static final int constantValue129 = 1;
    public static final int constantValue130 = 3;
    public static final int constantValue131 = 8;
    public static final int constantValue132 = 3;
    public static final int constantValue133 = 39;
    public static final int constantValue134 = 19;
    public static final int constantValue135 = 9;
    public static final int constantValue136 = 4;
    public static final int constantValue137 = 40;
    public static final int constantValue138 = 20;
    public static final int constantValue139 = 0;
    public static final int constantValue140 = 5;
    public static final int constantValue141 = 41;
    public static final int constantValue142 = 1;
    public static final int constantValue143 = 0;
    public static final int constantValue144 = 6;
    public static final int constantValue145 = 42;
    public static final int constantValue146 = 2;
    public static final int constantValue147 = 1;
    public static final int constantValue148 = 0;
    public static final int constantValue149 = 7;
    public static final int constantValue150 = 43;
    public static final int constantValue151 = 2;
    public static final int constantValue152 = 1;
    public static final int constantValue153 = 0;
    public static final int constantValue154 = 8;
    public static final int constantValue155 = 44;
    public static final int constantValue156 = 3;
    public static final int constantValue157 = 2;
    public static final int constantValue158 = 9;
    public static final int constantValue159 = 45;
    public static final int constantValue160 = 4;
    public static final int constantValue161 = 3;
    public static final int constantValue162 = 10;
    public static final int constantValue163 = 46;
    public static final int constantValue164 = 0;
    public static final int constantValue165 = 5;
    public static final int constantValue166 = 4;
    public static final int constantValue167 = 12;
    public static final int constantValue168 = 47;
    public static final int constantValue169 = 1;
    public static final int constantValue170 = 6;
    public static final int constantValue171 = 14;
    public static final int constantValue172 = 48;
    public static final int constantValue173 = 0;
    public static final int constantValue174 = 3;
    public static final int constantValue175 = 0;
    public static final int constantValue176 = 7;
    public static final int constantValue177 = 49;
    public static final int constantValue178 = 1;
    public static final int constantValue179 = 4;
    public static final int constantValue180 = 1;
    public static final int constantValue181 = 8;
    public static final int constantValue182 = 0;
    public static final int constantValue183 = 0;
    public static final int constantValue184 = 50;
    public static final int constantValue185 = 2;
    public static final int constantValue186 = 5;
    public static final int constantValue187 = 2;
    public static final int constantValue188 = 9;
    public static final int constantValue189 = 51;
    public static final int constantValue190 = 3;
    public static final int constantValue191 = 6;
    public static final int constantValue192 = 3;
    public static final int constantValue193 = 10;
    public static final int constantValue194 = 0;
    public static final int constantValue195 = 52;
    public static final int constantValue196 = 4;
    public static final int constantValue197 = 7;
    public static final int constantValue198 = 4;
    public static final int constantValue199 = 0;
    public static final int constantValue200 = 1;
    public static final int constantValue201 = 53;
    public static final int constantValue202 = 5;
    public static final int constantValue203 = 8;
    public static final int constantValue204 = 5;
    public static final int constantValue205 = 1;
    public static final int constantValue206 = 2;
    public static final int constantValue207 = 54;
    public static final int constantValue208 = 6;
    public static final int constantValue209 = 9;
    public static final int constantValue210 = 6;
    public static final int constantValue211 = 2;
    public static final int constantValue212 = 3;
    public static final int constantValue213 = 55;
    public static final int constantValue214 = 7;
    public static final int constantValue215 = 10;
    public static final int constantValue216 = 7;
    public static final int constantValue217 = 0;
    public static final int constantValue218 = 3;
    public static final int constantValue219 = 4;
    public static final int constantValue220 = 56;
    public static final int constantValue221 = 11;
    public static final int constantValue222 = 8;
    public static final int constantValue223 = 1;
    public static final int constantValue224 = 4;
    public static final int constantValue225 = 5;
    /**
     * 59 follows 56 at constantValue220 in the second run, so that run skips 57 and 58.
     */
    public static final int constantValue226 = 59;
    public static final int constantValue227 = 12;
    public static final int constantValue228 = 9;
    public static final int constantValue229 = 5;
    public static final int constantValue230 = 6;
    public static final int constantValue231 = 60;
    public static final int constantValue232 = 0;
    public static final int constantValue233 = 13;
    public static final int constantValue234 = 0;
    public static final int constantValue235 = 10;
    public static final int constantValue236 = 0;
    public static final int constantValue237 = 6;
    public static final int constantValue238 = 7;
    public static final int constantValue239 = 61;
    public static final int constantValue240 = 1;
    public static final int constantValue241 = 14;
    public static final int constantValue242 = 1;
    public static final int constantValue243 = 11;
    public static final int constantValue244 = 1;
    public static final int constantValue245 = 7;
    public static final int constantValue246 = 8;
    public static final int constantValue247 = 62;
    public static final int constantValue248 = 2;
    public static final int constantValue249 = 15;
    public static final int constantValue250 = 12;
    public static final int constantValue251 = 8;
    public static final int constantValue252 = 9;
    public static final int constantValue253 = 63;
    public static final int constantValue254 = 16;
    public static final int constantValue255 = 13;
    public static final int constantValue256 = 9;
    public static final int constantValue257 = 10;
    public static final int constantValue258 = 64;
    public static final int constantValue259 = 17;
    public static final int constantValue260 = 0;
    public static final int constantValue261 = 14;
    public static final int constantValue262 = 0;
    public static final int constantValue263 = 11;
    /**
     * The last constant, 65, ends the second run, which passed 59 at constantValue226. The larger
     * 66 appears only at constantValue005, near the top.
     */
    public static final int constantValue264 = 65;

    /**
     * 29 entries, so valid positions run from 0 to 28. final fixes only the reference, not the
     * elements. Every reader shares this one array, so a write to an element through any reference
     * is seen by all of them. Its run 2130903322 to 2130903327 at indexes 3 to 8 also appears in
     * attrSet132.
     */
    public static final int[] attrSet001 = {
            2130903111, 
            2130903118, 
            2130903119, 
            2130903322, 
            2130903323, 
            2130903324, 
            2130903325, 
            2130903326, 
            2130903327, 
            2130903365, 
            2130903390, 
            2130903391, 
            2130903424, 
            2130903544, 
            2130903551, 
            2130903557, 
            2130903558, 
            2130903562, 
            2130903580, 
            2130903604, 
            2130903727, 
            2130903853, 
            2130903906, 
            2130903925, 
            2130903926, 
            2130904056, 
            2130904060, 
            2130904195, 
            2130904209 
    };

    /**
     * One entry, so index 0 is the only valid position. The same value, 16842931, also opens
     * attrSet043, attrSet068 and attrSet101.
     */
    public static final int[] attrSet002 = {
            16842931
    };

    /**
     * One entry, 16843071. The same value also appears in attrSet027, attrSet038, attrSet039,
     * attrSet041, attrSet130 and attrSet133.
     */
    public static final int[] attrSet003 = {
            16843071
    };

    /**
     * Empty, so the length is 0 and a loop over it runs no times. Any index, even 0, throws
     * ArrayIndexOutOfBoundsException. It is a separate object from the equally empty attrSet014,
     * so == between the two is false while Arrays.equals returns true.
     */
    public static final int[] attrSet004 = {
    };

    /**
     * Six entries. Five of them, 2130903111, 2130903118, 2130903544, 2130904060 and 2130904209,
     * also appear in attrSet001. 2130903259, at index 2, is the one value of the six that
     * attrSet001 lacks.
     */
    public static final int[] attrSet005 = {
            2130903111, 
            2130903118, 
            2130903259, 
            2130903544, 
            2130904060, 
            2130904209 
    };

    /**
     * Two entries, so index 1 (2130903586) is the last valid one. As in every non-empty array
     * here, the values ascend without repeats, which keeps java.util.Arrays.binarySearch usable.
     * An entry inserted out of order would make such a search unreliable.
     */
    public static final int[] attrSet006 = {
            2130903452, 
            2130903586 
    };

    /**
     * Eight entries: 16842994 at index 0, then seven larger values. 2130903716 and 2130903717 sit
     * together at indexes 3 and 4.
     */
    public static final int[] attrSet007 = {
            16842994, 
            2130903174, 
            2130903177, 
            2130903716, 
            2130903717, 
            2130903849, 
            2130903993, 
            2130903999 
    };

    /**
     * Six values, all near 16.8 million. attrSet121 holds the same six in the same order, but the
     * two fields are separate arrays, so writing to one leaves the other unchanged.
     */
    public static final int[] attrSet008 = {
            16843036, 
            16843156, 
            16843157, 
            16843158, 
            16843532, 
            16843533 
    };

    /**
     * Two entries. 16843161 at index 1 is also index 0 of attrSet010 and the only entry of
     * attrSet122.
     */
    public static final int[] attrSet009 = {
            16842960, 
            16843161 
    };

    /**
     * Four entries starting with 16843161. The other three, 16843849 to 16843851, are consecutive
     * at indexes 1 to 3.
     */
    public static final int[] attrSet010 = {
            16843161, 
            16843849, 
            16843850, 
            16843851 
    };

    /**
     * Eight entries: three values near 16.8 million at indexes 0 to 2, then five larger ones at 3
     * to 7, starting with 2130903424.
     */
    public static final int[] attrSet011 = {
            16842964, 
            16843919, 
            16844096, 
            2130903424, 
            2130903453, 
            2130903706, 
            2130903707, 
            2130904046 
    };

    /**
     * Four entries in two consecutive pairs, 2130904031 and 2130904032, then 2130904037 and
     * 2130904038. Index 2 therefore holds 2130904037.
     */
    public static final int[] attrSet012 = {
            2130904031, 
            2130904032, 
            2130904037, 
            2130904038 
    };

    /**
     * Three consecutive values, 2130903702 to 2130903704, so each element is the previous one plus
     * one and the last index is 2.
     */
    public static final int[] attrSet013 = {
            2130903702, 
            2130903703, 
            2130903704 
    };

    /**
     * Empty like attrSet004, so even index 0 is out of range.
     */
    public static final int[] attrSet014 = {
    };

    /**
     * Four entries: 16843033 at index 0, 2130904022, then the adjacent pair 2130904193 and
     * 2130904194.
     */
    public static final int[] attrSet015 = {
            16843033, 
            2130904022, 
            2130904193, 
            2130904194 
    };

    /**
     * Four entries: 16843074 followed by the consecutive values 2130904189 to 2130904191. 16843074
     * also appears in attrSet124.
     */
    public static final int[] attrSet016 = {
            16843074, 
            2130904189, 
            2130904190, 
            2130904191 
    };

    /**
     * Seven values, all near 16.8 million. 16842804 at index 0 also opens attrSet018, attrSet029,
     * attrSet086, attrSet131 and attrSet133.
     */
    public static final int[] attrSet017 = {
            16842804, 
            16843117, 
            16843118, 
            16843119, 
            16843120, 
            16843666, 
            16843667 
    };

    /**
     * 22 entries, positions 0 to 21: one small value, then 21 larger ones. 2130903105 to
     * 2130903109 form a run at indexes 1 to 5. The values 2130903522, 2130903531, 2130904108 and
     * 2130904163 also close attrSet128 in the same order.
     */
    public static final int[] attrSet018 = {
            16842804, 
            2130903105, 
            2130903106, 
            2130903107, 
            2130903108, 
            2130903109, 
            2130903403, 
            2130903404, 
            2130903405, 
            2130903406, 
            2130903408, 
            2130903409, 
            2130903410, 
            2130903411, 
            2130903428, 
            2130903486, 
            2130903522, 
            2130903531, 
            2130903631, 
            2130903709, 
            2130904108, 
            2130904163 
    };

    /**
     * 127 entries, the longest array here, with positions 0 to 126. Two values near 16.8 million
     * come first, then 125 larger ones in long consecutive runs. One such run is 2130903042 to
     * 2130903054, at indexes 2 to 14.
     */
    public static final int[] attrSet019 = {
            16842839, 
            16842926, 
            2130903042, 
            2130903043, 
            2130903044, 
            2130903045, 
            2130903046, 
            2130903047, 
            2130903048, 
            2130903049, 
            2130903050, 
            2130903051, 
            2130903052, 
            2130903053, 
            2130903054, 
            2130903056, 
            2130903057, 
            2130903058, 
            2130903059, 
            2130903060, 
            2130903061, 
            2130903062, 
            2130903063, 
            2130903064, 
            2130903065, 
            2130903066, 
            2130903067, 
            2130903068, 
            2130903069, 
            2130903070, 
            2130903071, 
            2130903072, 
            2130903073, 
            2130903074, 
            2130903079, 
            2130903082, 
            2130903083, 
            2130903084, 
            2130903085, 
            2130903104, 
            2130903147, 
            2130903166, 
            2130903167, 
            2130903168, 
            2130903169, 
            2130903170, 
            2130903178, 
            2130903179, 
            2130903206, 
            2130903217, 
            2130903272, 
            2130903273, 
            2130903274, 
            2130903276, 
            2130903277, 
            2130903278, 
            2130903279, 
            2130903297, 
            2130903299, 
            2130903309, 
            2130903337, 
            2130903381, 
            2130903386, 
            2130903387, 
            2130903393, 
            2130903398, 
            2130903415, 
            2130903416, 
            2130903420, 
            2130903421, 
            2130903423, 
            2130903557, 
            2130903574, 
            2130903712, 
            2130903713, 
            2130903714, 
            2130903715, 
            2130903718, 
            2130903719, 
            2130903720, 
            2130903721, 
            2130903722, 
            2130903723, 
            2130903724, 
            2130903725, 
            2130903726, 
            2130903881, 
            2130903882, 
            2130903883, 
            2130903905, 
            2130903907, 
            2130903933, 
            2130903935, 
            2130903936, 
            2130903937, 
            2130903960, 
            2130903965, 
            2130903967, 
            2130903968, 
            2130904010, 
            2130904011, 
            2130904072, 
            2130904131, 
            2130904133, 
            2130904134, 
            2130904135, 
            2130904137, 
            2130904138, 
            2130904139, 
            2130904140, 
            2130904151, 
            2130904152, 
            2130904212, 
            2130904213, 
            2130904215, 
            2130904216, 
            2130904253, 
            2130904268, 
            2130904269, 
            2130904270, 
            2130904271, 
            2130904272, 
            2130904273, 
            2130904274, 
            2130904275, 
            2130904276, 
            2130904277 
    };

    /**
     * 12 entries, all large. 2130903122 to 2130903127 would be a run of six, but 2130903124 is
     * absent, so indexes 1 to 5 hold only five of those values.
     */
    public static final int[] attrSet020 = {
            2130903112, 
            2130903122, 
            2130903123, 
            2130903125, 
            2130903126, 
            2130903127, 
            2130903559, 
            2130903560, 
            2130903780, 
            2130903860, 
            2130904251, 
            2130904252 
    };

    /**
     * Nine entries. 16843065 is the only value near 16.8 million, at index 0. 2130904224 at index
     * 6 also occurs in attrSet116.
     */
    public static final int[] attrSet021 = {
            16843065, 
            2130903549, 
            2130903581, 
            2130903793, 
            2130903985, 
            2130903987, 
            2130904224, 
            2130904227, 
            2130904232 
    };

    /**
     * 16 entries. 2130903470 to 2130903476 form a run of seven at indexes 2 to 8. 2130903874,
     * 2130903876 and 2130903877 also appear in attrSet024 and attrSet060.
     */
    public static final int[] attrSet022 = {
            2130903120, 
            2130903424, 
            2130903470, 
            2130903471, 
            2130903472, 
            2130903473, 
            2130903474, 
            2130903475, 
            2130903476, 
            2130903552, 
            2130903788, 
            2130903852, 
            2130903874, 
            2130903876, 
            2130903877, 
            2130903947 
    };

    /**
     * Two entries. 16843072 at index 0 also appears in attrSet027, attrSet038 and attrSet132.
     */
    public static final int[] attrSet023 = {
            16843072, 
            2130903598 
    };

    /**
     * 22 entries. Indexes 13 to 19 hold the seven values of attrSet060 in the same order. The last
     * two, at indexes 20 and 21, are 2130903972 and 2130903980, the pair that makes up attrSet083.
     */
    public static final int[] attrSet024 = {
            16843039, 
            16843040, 
            16843840, 
            2130903120, 
            2130903134, 
            2130903135, 
            2130903136, 
            2130903137, 
            2130903138, 
            2130903140, 
            2130903141, 
            2130903142, 
            2130903538, 
            2130903732, 
            2130903733, 
            2130903734, 
            2130903874, 
            2130903876, 
            2130903877, 
            2130903880, 
            2130903972, 
            2130903980 
    };

    /**
     * One entry, 2130903089, so index 0 is the only valid position.
     */
    public static final int[] attrSet025 = {
            2130903089 
    };

    /**
     * Two entries, 2130903932 and 2130903983. The length is 2, so index 1 is the last one in
     * range.
     */
    public static final int[] attrSet026 = {
            2130903932, 
            2130903983 
    };

    /**
     * 13 entries. Indexes 8 to 12 hold 2130903328, 2130903329, 2130903331, 2130903332 and
     * 2130903334. These are five of the seven values 2130903328 to 2130903334 that attrSet115
     * holds in full; 2130903330 and 2130903333 are absent here.
     */
    public static final int[] attrSet027 = {
            16843071, 
            16843072, 
            2130903182, 
            2130903183, 
            2130903184, 
            2130903186, 
            2130903187, 
            2130903188, 
            2130903328, 
            2130903329, 
            2130903331, 
            2130903332, 
            2130903334 
    };

    /**
     * Four entries: 16843016 then the consecutive run 2130903203 to 2130903205.
     */
    public static final int[] attrSet028 = {
            16843016, 
            2130903203, 
            2130903204, 
            2130903205 
    };

    /**
     * 42 entries, positions 0 to 41: seven values near 16.8 million, then 35 larger ones. The pair
     * 2130903972 and 2130903980 appears here too, followed later by 2130904153 and 2130904168.
     */
    public static final int[] attrSet029 = {
            16842804, 
            16842901, 
            16842904, 
            16842923, 
            16843039, 
            16843087, 
            16843237, 
            2130903209, 
            2130903210, 
            2130903214, 
            2130903215, 
            2130903218, 
            2130903219, 
            2130903220, 
            2130903222, 
            2130903223, 
            2130903224, 
            2130903225, 
            2130903226, 
            2130903227, 
            2130903228, 
            2130903233, 
            2130903234, 
            2130903235, 
            2130903237, 
            2130903252, 
            2130903253, 
            2130903254, 
            2130903255, 
            2130903256, 
            2130903257, 
            2130903258, 
            2130903440, 
            2130903550, 
            2130903563, 
            2130903568, 
            2130903949, 
            2130903972, 
            2130903980, 
            2130903989, 
            2130904153, 
            2130904168 
    };

    /**
     * Seven entries. 2130903969 and 2130904002 also appear in attrSet075, which puts 2130903207
     * before them.
     */
    public static final int[] attrSet030 = {
            2130903208, 
            2130903229, 
            2130903230, 
            2130903231, 
            2130903969, 
            2130904000, 
            2130904002 
    };

    /**
     * Three entries: 2130903582, 2130903584 and 2130903585. 2130903583 is not here but is index 1
     * of attrSet069.
     */
    public static final int[] attrSet031 = {
            2130903582, 
            2130903584, 
            2130903585 
    };

    /**
     * Two entries, 2130903248 and 2130903251, so index 1 is the last one in range.
     */
    public static final int[] attrSet032 = {
            2130903248, 
            2130903251 
    };

    /**
     * Three entries. Index 1, 2130903763, is also the only entry of attrSet107.
     */
    public static final int[] attrSet033 = {
            2130903249, 
            2130903763, 
            2130903970 
    };

    /**
     * 24 entries, positions 0 to 23, all large. 2130903455 to 2130903462 form a run of eight at
     * indexes 4 to 11.
     */
    public static final int[] attrSet034 = {
            2130903263, 
            2130903264, 
            2130903265, 
            2130903335, 
            2130903455, 
            2130903456, 
            2130903457, 
            2130903458, 
            2130903459, 
            2130903460, 
            2130903461, 
            2130903462, 
            2130903469, 
            2130903533, 
            2130903783, 
            2130903955, 
            2130903957, 
            2130904047, 
            2130904195, 
            2130904197, 
            2130904198, 
            2130904205, 
            2130904208, 
            2130904211 
    };

    /**
     * Two consecutive values, 2130903640 and 2130903641.
     */
    public static final int[] attrSet035 = {
            2130903640, 
            2130903641 
    };

    /**
     * Five entries: three values near 16.8 million, then 2130903090 and 2130903627. 16843173 also
     * appears in attrSet058 and attrSet098.
     */
    public static final int[] attrSet036 = {
            16843173, 
            16843551, 
            16844359, 
            2130903090, 
            2130903627 
    };

    /**
     * Four entries. attrSet079 also opens with 16843015 and 2130903171 and also contains
     * 2130903180.
     */
    public static final int[] attrSet037 = {
            16843015, 
            2130903171, 
            2130903180, 
            2130903181 
    };

    /**
     * 124 entries, positions 0 to 123. It shares 118 values with attrSet041. The six it has that
     * attrSet041 lacks are 2130903660, 2130903683, 2130903927, 2130903928, 2130904235 and
     * 2130904258, and 124 minus 6 gives those 118.
     */
    public static final int[] attrSet038 = {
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
            2130903094, 
            2130903095, 
            2130903129, 
            2130903130, 
            2130903131, 
            2130903201, 
            2130903317, 
            2130903318, 
            2130903402, 
            2130903502, 
            2130903503, 
            2130903504, 
            2130903505, 
            2130903506, 
            2130903507, 
            2130903508, 
            2130903509, 
            2130903510, 
            2130903511, 
            2130903512, 
            2130903513, 
            2130903514, 
            2130903516, 
            2130903517, 
            2130903518, 
            2130903519, 
            2130903520, 
            2130903540, 
            2130903642, 
            2130903643, 
            2130903644, 
            2130903645, 
            2130903646, 
            2130903647, 
            2130903648, 
            2130903649, 
            2130903650, 
            2130903651, 
            2130903652, 
            2130903653, 
            2130903654, 
            2130903655, 
            2130903656, 
            2130903657, 
            2130903658, 
            2130903659, 
            2130903660, 
            2130903661, 
            2130903662, 
            2130903663, 
            2130903664, 
            2130903665, 
            2130903666, 
            2130903667, 
            2130903668, 
            2130903669, 
            2130903670, 
            2130903671, 
            2130903672, 
            2130903673, 
            2130903674, 
            2130903675, 
            2130903676, 
            2130903677, 
            2130903678, 
            2130903679, 
            2130903680, 
            2130903681, 
            2130903682, 
            2130903683, 
            2130903684, 
            2130903685, 
            2130903686, 
            2130903687, 
            2130903689, 
            2130903690, 
            2130903691, 
            2130903692, 
            2130903693, 
            2130903694, 
            2130903695, 
            2130903696, 
            2130903697, 
            2130903700, 
            2130903705, 
            2130903843, 
            2130903844, 
            2130903889, 
            2130903897, 
            2130903903, 
            2130903927, 
            2130903928, 
            2130903929, 
            2130904235, 
            2130904237, 
            2130904239, 
            2130904258 
    };

    /**
     * 115 entries, positions 0 to 114, ending with 2130903705. Unlike attrSet038 and attrSet041,
     * it includes 2130903701 between 2130903700 and 2130903705.
     */
    public static final int[] attrSet039 = {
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
            2130903129, 
            2130903130, 
            2130903131, 
            2130903201, 
            2130903240, 
            2130903241, 
            2130903242, 
            2130903243, 
            2130903244, 
            2130903314, 
            2130903317, 
            2130903318, 
            2130903502, 
            2130903503, 
            2130903504, 
            2130903505, 
            2130903506, 
            2130903507, 
            2130903508, 
            2130903509, 
            2130903510, 
            2130903511, 
            2130903512, 
            2130903513, 
            2130903514, 
            2130903516, 
            2130903517, 
            2130903518, 
            2130903519, 
            2130903520, 
            2130903540, 
            2130903634, 
            2130903642, 
            2130903643, 
            2130903644, 
            2130903645, 
            2130903646, 
            2130903647, 
            2130903648, 
            2130903649, 
            2130903650, 
            2130903651, 
            2130903652, 
            2130903653, 
            2130903654, 
            2130903655, 
            2130903656, 
            2130903657, 
            2130903658, 
            2130903659, 
            2130903660, 
            2130903661, 
            2130903662, 
            2130903663, 
            2130903664, 
            2130903665, 
            2130903666, 
            2130903667, 
            2130903668, 
            2130903669, 
            2130903670, 
            2130903671, 
            2130903672, 
            2130903673, 
            2130903674, 
            2130903675, 
            2130903676, 
            2130903677, 
            2130903678, 
            2130903679, 
            2130903680, 
            2130903681, 
            2130903682, 
            2130903683, 
            2130903684, 
            2130903685, 
            2130903686, 
            2130903687, 
            2130903689, 
            2130903690, 
            2130903691, 
            2130903692, 
            2130903693, 
            2130903694, 
            2130903695, 
            2130903696, 
            2130903697, 
            2130903700, 
            2130903701, 
            2130903705 
    };

    /**
     * Two entries, 2130903320 and 2130903902, so index 1 is the last one in range.
     */
    public static final int[] attrSet040 = {
            2130903320, 
            2130903902 
    };

    /**
     * 122 entries, positions 0 to 121. Compared with attrSet038, it adds 16843189, 16843190,
     * 2130903313 and 2130903380 and drops six values. 118 shared plus 4 gives the 122.
     */
    public static final int[] attrSet041 = {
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
            2130903094, 
            2130903095, 
            2130903129, 
            2130903130, 
            2130903131, 
            2130903201, 
            2130903313, 
            2130903317, 
            2130903318, 
            2130903380, 
            2130903402, 
            2130903502, 
            2130903503, 
            2130903504, 
            2130903505, 
            2130903506, 
            2130903507, 
            2130903508, 
            2130903509, 
            2130903510, 
            2130903511, 
            2130903512, 
            2130903513, 
            2130903514, 
            2130903516, 
            2130903517, 
            2130903518, 
            2130903519, 
            2130903520, 
            2130903540, 
            2130903642, 
            2130903643, 
            2130903644, 
            2130903645, 
            2130903646, 
            2130903647, 
            2130903648, 
            2130903649, 
            2130903650, 
            2130903651, 
            2130903652, 
            2130903653, 
            2130903654, 
            2130903655, 
            2130903656, 
            2130903657, 
            2130903658, 
            2130903659, 
            2130903661, 
            2130903662, 
            2130903663, 
            2130903664, 
            2130903665, 
            2130903666, 
            2130903667, 
            2130903668, 
            2130903669, 
            2130903670, 
            2130903671, 
            2130903672, 
            2130903673, 
            2130903674, 
            2130903675, 
            2130903676, 
            2130903677, 
            2130903678, 
            2130903679, 
            2130903680, 
            2130903681, 
            2130903682, 
            2130903684, 
            2130903685, 
            2130903686, 
            2130903687, 
            2130903689, 
            2130903690, 
            2130903691, 
            2130903692, 
            2130903693, 
            2130903694, 
            2130903695, 
            2130903696, 
            2130903697, 
            2130903700, 
            2130903705, 
            2130903843, 
            2130903844, 
            2130903889, 
            2130903897, 
            2130903903, 
            2130903929, 
            2130904237, 
            2130904239 
    };

    /**
     * Two entries, 2130903626 and 2130904045.
     */
    public static final int[] attrSet042 = {
            2130903626, 
            2130904045 
    };

    /**
     * Seven entries: 16842931, the run 2130903637 to 2130903639, then 2130903688, 2130903698 and
     * 2130903699.
     */
    public static final int[] attrSet043 = {
            16842931, 
            2130903637, 
            2130903638, 
            2130903639, 
            2130903688, 
            2130903698, 
            2130903699 
    };

    /**
     * 11 entries. Indexes 1 to 6 hold the run 2130903359 to 2130903364. The next integer,
     * 2130903365, is skipped here but appears in attrSet001.
     */
    public static final int[] attrSet044 = {
            2130903102, 
            2130903359, 
            2130903360, 
            2130903361, 
            2130903362, 
            2130903363, 
            2130903364, 
            2130903366, 
            2130903367, 
            2130903368, 
            2130903790 
    };

    /**
     * Eight entries, all large. The first two, 2130903100 and 2130903101, are adjacent.
     */
    public static final int[] attrSet045 = {
            2130903100, 
            2130903101, 
            2130903128, 
            2130903271, 
            2130903407, 
            2130903537, 
            2130904009, 
            2130904174 
    };

    /**
     * One entry, 2130903424. The same value also appears in attrSet001, attrSet011, attrSet022,
     * attrSet047, attrSet049 and others.
     */
    public static final int[] attrSet046 = {
            2130903424 
    };

    /**
     * Six entries with 2130903424 at index 1. 2130903550 and 2130903989 also occur in attrSet049.
     */
    public static final int[] attrSet047 = {
            2130903262, 
            2130903424, 
            2130903463, 
            2130903550, 
            2130903989, 
            2130903994 
    };

    /**
     * Two consecutive values. The first, 2130903132, is also the only entry of attrSet050.
     */
    public static final int[] attrSet048 = {
            2130903132, 
            2130903133 
    };

    /**
     * 17 entries with one small value, 16842766, at index 0. 2130903120 and 2130903121 sit at
     * indexes 1 and 2, and 2130903972 and 2130903980 at indexes 13 and 14.
     */
    public static final int[] attrSet049 = {
            16842766, 
            2130903120, 
            2130903121, 
            2130903146, 
            2130903424, 
            2130903440, 
            2130903477, 
            2130903478, 
            2130903550, 
            2130903561, 
            2130903782, 
            2130903923, 
            2130903949, 
            2130903972, 
            2130903980, 
            2130903989, 
            2130904247 
    };

    /**
     * One entry, 2130903132, equal to index 0 of attrSet048.
     */
    public static final int[] attrSet050 = {
            2130903132 
    };

    /**
     * Two entries, 2130903615 and 2130903710, so index 1 is the last one in range.
     */
    public static final int[] attrSet051 = {
            2130903615, 
            2130903710 
    };

    /**
     * Seven consecutive values, 2130903523 to 2130903529. Each element is the previous plus one,
     * so index i holds 2130903523 plus i.
     */
    public static final int[] attrSet052 = {
            2130903523, 
            2130903524, 
            2130903525, 
            2130903526, 
            2130903527, 
            2130903528, 
            2130903529 
    };

    /**
     * Ten entries: five small values at indexes 0 to 4, then 2130903521, the run 2130903530 to
     * 2130903532, and 2130904244 at index 9.
     */
    public static final int[] attrSet053 = {
            16844082, 
            16844083, 
            16844095, 
            16844143, 
            16844144, 
            2130903521, 
            2130903530, 
            2130903531, 
            2130903532, 
            2130904244 
    };

    /**
     * Three entries: 16843017, 16843264, then 2130903534 at index 2.
     */
    public static final int[] attrSet054 = {
            16843017, 
            16843264, 
            2130903534 
    };

    /**
     * Three small values. Removing the middle one, 16842960, leaves exactly the two values of
     * attrSet056.
     */
    public static final int[] attrSet055 = {
            16842755, 
            16842960, 
            16842961 
    };

    /**
     * Two entries, the first and last values of attrSet055.
     */
    public static final int[] attrSet056 = {
            16842755, 
            16842961 
    };

    /**
     * 12 values, all near 16.8 million. The last four, 16844048 to 16844051, are consecutive at
     * indexes 8 to 11.
     */
    public static final int[] attrSet057 = {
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

    /**
     * Two entries. 16843173 also opens attrSet036.
     */
    public static final int[] attrSet058 = {
            16843173, 
            16844052 
    };

    /**
     * 14 entries, all large. Indexes 5 to 8 hold the run 2130903575 to 2130903578, and 2130903951
     * to 2130903953 follow at indexes 10 to 12.
     */
    public static final int[] attrSet059 = {
            2130903092, 
            2130903143, 
            2130903165, 
            2130903336, 
            2130903356, 
            2130903575, 
            2130903576, 
            2130903577, 
            2130903578, 
            2130903872, 
            2130903951, 
            2130903952, 
            2130903953, 
            2130904260 
    };

    /**
     * Seven entries, the same values in the same order as indexes 13 to 19 of attrSet024.
     */
    public static final int[] attrSet060 = {
            2130903732, 
            2130903733, 
            2130903734, 
            2130903874, 
            2130903876, 
            2130903877, 
            2130903880 
    };

    /**
     * 19 entries. 16843551 to 16843560 form a run of ten at indexes 0 to 9, followed by 16843770,
     * 16843840 and seven larger values.
     */
    public static final int[] attrSet061 = {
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
            2130903358, 
            2130903536, 
            2130903843, 
            2130903845, 
            2130904235, 
            2130904237, 
            2130904239 
    };

    /**
     * 21 entries. The first 16 match attrSet064 exactly, and the tails differ by one value: this
     * array ends with 2130904262 to 2130904266, while attrSet064 ends with 2130904261 to
     * 2130904265.
     */
    public static final int[] attrSet062 = {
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
            2130903358, 
            2130903536, 
            2130903843, 
            2130903845, 
            2130904237, 
            2130904239, 
            2130904262, 
            2130904263, 
            2130904264, 
            2130904265, 
            2130904266 
    };

    /**
     * 12 entries, all large. 2130903891 to 2130903894 are consecutive at indexes 6 to 9.
     */
    public static final int[] attrSet063 = {
            2130903358, 
            2130903402, 
            2130903536, 
            2130903624, 
            2130903845, 
            2130903889, 
            2130903891, 
            2130903892, 
            2130903893, 
            2130903894, 
            2130904003, 
            2130904237 
    };

    /**
     * 21 entries. Index 16 holds 2130904261, the value that attrSet062 lacks. Its first 16 entries
     * match attrSet062.
     */
    public static final int[] attrSet064 = {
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
            2130903358, 
            2130903536, 
            2130903843, 
            2130903845, 
            2130904237, 
            2130904239, 
            2130904261, 
            2130904262, 
            2130904263, 
            2130904264, 
            2130904265 
    };

    /**
     * 13 entries, all large. The last six form two runs of three, 2130904241 to 2130904243 at
     * indexes 7 to 9 and 2130904255 to 2130904257 at indexes 10 to 12.
     */
    public static final int[] attrSet065 = {
            2130903536, 
            2130903845, 
            2130903846, 
            2130903847, 
            2130903862, 
            2130903864, 
            2130903865, 
            2130904241, 
            2130904242, 
            2130904243, 
            2130904255, 
            2130904256, 
            2130904257 
    };

    /**
     * 76 entries, positions 0 to 75: nine small values, then 67 large ones. After 2130903705 the
     * array ends with 2130903781, 2130903785, 2130903792 and 2130903796.
     */
    public static final int[] attrSet066 = {
            16842948, 
            16842996, 
            16842997, 
            16842999, 
            16843000, 
            16843001, 
            16843002, 
            16843701, 
            16843702, 
            2130903129, 
            2130903130, 
            2130903131, 
            2130903201, 
            2130903317, 
            2130903318, 
            2130903540, 
            2130903642, 
            2130903643, 
            2130903644, 
            2130903645, 
            2130903646, 
            2130903647, 
            2130903648, 
            2130903649, 
            2130903650, 
            2130903651, 
            2130903652, 
            2130903653, 
            2130903654, 
            2130903655, 
            2130903656, 
            2130903657, 
            2130903658, 
            2130903659, 
            2130903660, 
            2130903661, 
            2130903662, 
            2130903663, 
            2130903664, 
            2130903665, 
            2130903666, 
            2130903667, 
            2130903668, 
            2130903669, 
            2130903670, 
            2130903671, 
            2130903672, 
            2130903673, 
            2130903674, 
            2130903675, 
            2130903677, 
            2130903678, 
            2130903679, 
            2130903680, 
            2130903681, 
            2130903682, 
            2130903683, 
            2130903684, 
            2130903685, 
            2130903686, 
            2130903687, 
            2130903689, 
            2130903690, 
            2130903691, 
            2130903692, 
            2130903693, 
            2130903694, 
            2130903695, 
            2130903696, 
            2130903697, 
            2130903700, 
            2130903705, 
            2130903781, 
            2130903785, 
            2130903792, 
            2130903796 
    };

    /**
     * Nine entries: five small values, then 2130903391, 2130903396, 2130903786 and 2130903988.
     */
    public static final int[] attrSet067 = {
            16842927, 
            16842948, 
            16843046, 
            16843047, 
            16843048, 
            2130903391, 
            2130903396, 
            2130903786, 
            2130903988 
    };

    /**
     * Four values, all near 16.8 million. 16842996 and 16842997 are adjacent at indexes 1 and 2.
     */
    public static final int[] attrSet068 = {
            16842931, 
            16842996, 
            16842997, 
            16843137 
    };

    /**
     * Two entries. 2130903583 at index 1 is the value that attrSet031 leaves out of its run.
     */
    public static final int[] attrSet069 = {
            2130903579, 
            2130903583 
    };

    /**
     * Two consecutive small values, 16843436 and 16843437.
     */
    public static final int[] attrSet070 = {
            16843436, 
            16843437 
    };

    /**
     * Four consecutive values, 2130903113 to 2130903116, so index 3 holds 2130903116.
     */
    public static final int[] attrSet071 = {
            2130903113, 
            2130903114, 
            2130903115, 
            2130903116 
    };

    /**
     * Six consecutive values, 2130903735 to 2130903740, so index 5 is the last one in range.
     */
    public static final int[] attrSet072 = {
            2130903735, 
            2130903736, 
            2130903737, 
            2130903738, 
            2130903739, 
            2130903740 
    };

    /**
     * Six entries: two small values, then the run 2130903995 to 2130903998 at indexes 2 to 5.
     */
    public static final int[] attrSet073 = {
            16843296, 
            16843916, 
            2130903995, 
            2130903996, 
            2130903997, 
            2130903998 
    };

    /**
     * 22 entries: six small values, then 16 larger ones. The small run 16843191 to 16843194 at
     * indexes 1 to 4 is also the first four entries of attrSet077.
     */
    public static final int[] attrSet074 = {
            16842964, 
            16843191, 
            16843192, 
            16843193, 
            16843194, 
            16843237, 
            2130903120, 
            2130903121, 
            2130903344, 
            2130903424, 
            2130903562, 
            2130903564, 
            2130903565, 
            2130903566, 
            2130903569, 
            2130903570, 
            2130903949, 
            2130903972, 
            2130903980, 
            2130904048, 
            2130904049, 
            2130904210 
    };

    /**
     * Three entries. The last two, 2130903969 and 2130904002, also appear in attrSet030.
     */
    public static final int[] attrSet075 = {
            2130903207, 
            2130903969, 
            2130904002 
    };

    /**
     * Ten entries: 16843277, the run 2130903369 to 2130903372, two single values, then the run
     * 2130904278 to 2130904280.
     */
    public static final int[] attrSet076 = {
            16843277, 
            2130903369, 
            2130903370, 
            2130903371, 
            2130903372, 
            2130903859, 
            2130903934, 
            2130904278, 
            2130904279, 
            2130904280 
    };

    /**
     * Ten entries: four small values, then six larger ones. The last, 2130903621, also appears in
     * attrSet099 and attrSet101.
     */
    public static final int[] attrSet077 = {
            16843191, 
            16843192, 
            16843193, 
            16843194, 
            2130903596, 
            2130903608, 
            2130903609, 
            2130903616, 
            2130903617, 
            2130903621 
    };

    /**
     * 13 entries. 2130903209 sits at index 2, just before the run 2130903211 to 2130903214 at
     * indexes 3 to 6.
     */
    public static final int[] attrSet078 = {
            16843237, 
            2130903185, 
            2130903209, 
            2130903211, 
            2130903212, 
            2130903213, 
            2130903214, 
            2130903949, 
            2130903972, 
            2130903980, 
            2130904034, 
            2130904048, 
            2130904049 
    };

    /**
     * 11 entries, ending with 2130904248. That value is the only entry of attrSet125 and the last
     * of attrSet082.
     */
    public static final int[] attrSet079 = {
            16843015, 
            2130903171, 
            2130903173, 
            2130903175, 
            2130903176, 
            2130903180, 
            2130903200, 
            2130903216, 
            2130903443, 
            2130903449, 
            2130904248 
    };

    /**
     * Two consecutive values, 2130904035 and 2130904036.
     */
    public static final int[] attrSet080 = {
            2130904035, 
            2130904036 
    };

    /**
     * Five entries. 2130903394 and 2130903395 at indexes 1 and 2 also appear in attrSet101.
     */
    public static final int[] attrSet081 = {
            2130903392, 
            2130903394, 
            2130903395, 
            2130903397, 
            2130903632 
    };

    /**
     * Two entries, 2130903180 and 2130904248. Both also occur in attrSet079.
     */
    public static final int[] attrSet082 = {
            2130903180, 
            2130904248 
    };

    /**
     * Two entries, 2130903972 and 2130903980. The same adjacent pair appears, in this order,
     * inside attrSet024, attrSet029, attrSet049, attrSet074, attrSet078, attrSet101, attrSet115,
     * attrSet118 and attrSet130.
     */
    public static final int[] attrSet083 = {
            2130903972, 
            2130903980 
    };

    /**
     * Six entries in two runs of three, 2130904177 to 2130904179 and 2130904228 to 2130904230.
     */
    public static final int[] attrSet084 = {
            2130904177, 
            2130904178, 
            2130904179, 
            2130904228, 
            2130904229, 
            2130904230 
    };

    /**
     * Three entries. The last two, 16844159 and 2130903709, also close attrSet086, so the two
     * arrays differ only at index 0.
     */
    public static final int[] attrSet085 = {
            16843958, 
            16844159, 
            2130903709 
    };

    /**
     * Three entries. Index 0, 16842804, is the one place where it differs from attrSet085.
     */
    public static final int[] attrSet086 = {
            16842804, 
            16844159, 
            2130903709 
    };

    /**
     * Two entries, 2130903250 and 2130903625, so index 1 is the last one in range.
     */
    public static final int[] attrSet087 = {
            2130903250, 
            2130903625 
    };

    /**
     * Five entries. 2130903852 at index 2 also appears in attrSet022.
     */
    public static final int[] attrSet088 = {
            2130903728, 
            2130903730, 
            2130903852, 
            2130904057, 
            2130904196 
    };

    /**
     * Six small values, ending with the run 16843230 to 16843232 at indexes 3 to 5.
     */
    public static final int[] attrSet089 = {
            16842766, 
            16842960, 
            16843156, 
            16843230, 
            16843231, 
            16843232 
    };

    /**
     * 23 entries: 13 small values, then ten larger ones. It shares 16842766, 16842960, 16843156,
     * 16843230 and 16843231 with attrSet089, but where attrSet089 continues with 16843232 this
     * array continues with 16843233.
     */
    public static final int[] attrSet090 = {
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
            2130903055, 
            2130903075, 
            2130903077, 
            2130903091, 
            2130903321, 
            2130903569, 
            2130903570, 
            2130903861, 
            2130903986, 
            2130904218 
    };

    /**
     * Nine entries. 16843052 to 16843057 form a run of six at indexes 1 to 6.
     */
    public static final int[] attrSet091 = {
            16842926, 
            16843052, 
            16843053, 
            16843054, 
            16843055, 
            16843056, 
            16843057, 
            2130903922, 
            2130904050 
    };

    /**
     * Six consecutive values, 2130903797 to 2130903802.
     */
    public static final int[] attrSet092 = {
            2130903797, 
            2130903798, 
            2130903799, 
            2130903800, 
            2130903801, 
            2130903802 
    };

    /**
     * Ten entries, all large. 2130903927 to 2130903929 at indexes 6 to 8 form the same run that
     * attrSet038 holds.
     */
    public static final int[] attrSet093 = {
            2130903094, 
            2130903095, 
            2130903402, 
            2130903842, 
            2130903844, 
            2130903889, 
            2130903927, 
            2130903928, 
            2130903929, 
            2130904237 
    };

    /**
     * Two entries, 2130903863 and 2130903866, so index 1 is the last one in range.
     */
    public static final int[] attrSet094 = {
            2130903863, 
            2130903866 
    };

    /**
     * Six entries, all large. 2130903634 at index 2 also appears in attrSet039.
     */
    public static final int[] attrSet095 = {
            2130903098, 
            2130903357, 
            2130903634, 
            2130903803, 
            2130903843, 
            2130903990 
    };

    /**
     * Two entries. 2130903635 at index 1 also appears in attrSet135.
     */
    public static final int[] attrSet096 = {
            2130903373, 
            2130903635 
    };

    /**
     * Three consecutive values, 2130904105 to 2130904107.
     */
    public static final int[] attrSet097 = {
            2130904105, 
            2130904106, 
            2130904107 
    };

    /**
     * Five entries: three small values, then 2130903731 and 2130903972.
     */
    public static final int[] attrSet098 = {
            16843093, 
            16843097, 
            16843173, 
            2130903731, 
            2130903972 
    };

    /**
     * 14 entries, all large, including the runs 2130903605 to 2130903607 and 2130903619 to
     * 2130903621.
     */
    public static final int[] attrSet099 = {
            2130903120, 
            2130903424, 
            2130903594, 
            2130903595, 
            2130903600, 
            2130903601, 
            2130903605, 
            2130903606, 
            2130903607, 
            2130903619, 
            2130903620, 
            2130903621, 
            2130903630, 
            2130903787 
    };

    /**
     * Five entries. 2130903874 and 2130903880 also appear in attrSet060.
     */
    public static final int[] attrSet100 = {
            2130903543, 
            2130903603, 
            2130903789, 
            2130903874, 
            2130903880 
    };

    /**
     * 35 entries, positions 0 to 34: four small values, then 31 larger ones. Runs include
     * 2130903607 to 2130903614 and 2130904051 to 2130904054.
     */
    public static final int[] attrSet101 = {
            16842931, 
            16842964, 
            16842973, 
            16843039, 
            2130903149, 
            2130903394, 
            2130903395, 
            2130903413, 
            2130903424, 
            2130903543, 
            2130903595, 
            2130903597, 
            2130903599, 
            2130903600, 
            2130903601, 
            2130903602, 
            2130903607, 
            2130903608, 
            2130903609, 
            2130903610, 
            2130903611, 
            2130903612, 
            2130903613, 
            2130903614, 
            2130903618, 
            2130903621, 
            2130903622, 
            2130903787, 
            2130903972, 
            2130903980, 
            2130904051, 
            2130904052, 
            2130904053, 
            2130904054, 
            2130904219 
    };

    /**
     * Two entries, 2130903247 and 2130904104, so index 1 is the last one in range.
     */
    public static final int[] attrSet102 = {
            2130903247, 
            2130904104 
    };

    /**
     * 19 entries, all large. Near the end, 2130904017 to 2130904021 is followed by the run
     * 2130904220 to 2130904222.
     */
    public static final int[] attrSet103 = {
            2130903103, 
            2130903399, 
            2130903400, 
            2130903401, 
            2130903708, 
            2130903777, 
            2130903784, 
            2130903848, 
            2130903857, 
            2130903868, 
            2130903950, 
            2130904017, 
            2130904018, 
            2130904019, 
            2130904020, 
            2130904021, 
            2130904220, 
            2130904221, 
            2130904222 
    };

    /**
     * Three entries. 16843126 at index 0 also appears in attrSet119.
     */
    public static final int[] attrSet104 = {
            16843126, 
            16843465, 
            2130903871 
    };

    /**
     * One entry, 2130904030, so index 0 is the only valid position.
     */
    public static final int[] attrSet105 = {
            2130904030 
    };

    /**
     * Five entries: 16842972 and 16843551, then three larger values. The last, 2130904258, is also
     * the last entry of attrSet038.
     */
    public static final int[] attrSet106 = {
            16842972, 
            16843551, 
            2130903676, 
            2130903843, 
            2130904258 
    };

    /**
     * One entry, 2130903763, equal to index 1 of attrSet033.
     */
    public static final int[] attrSet107 = {
            2130903763 
    };

    /**
     * Two entries, 2130903794 and 2130904250.
     */
    public static final int[] attrSet108 = {
            2130903794, 
            2130904250 
    };

    /**
     * Two entries, 2130903873 and 2130903879.
     */
    public static final int[] attrSet109 = {
            2130903873, 
            2130903879 
    };

    /**
     * 12 entries: three small values, then the run 2130903479 to 2130903483 at indexes 3 to 7.
     */
    public static final int[] attrSet110 = {
            16842948, 
            16842987, 
            16842993, 
            2130903479, 
            2130903480, 
            2130903481, 
            2130903482, 
            2130903483, 
            2130903636, 
            2130903948, 
            2130904008, 
            2130904023 
    };

    /**
     * One entry, 2130903588, so index 0 is the only valid position.
     */
    public static final int[] attrSet111 = {
            2130903588 
    };

    /**
     * One entry, 2130903139, so index 0 is the only valid position.
     */
    public static final int[] attrSet112 = {
            2130903139 
    };

    /**
     * 17 entries: four small values at indexes 0 to 3, then 13 larger ones.
     */
    public static final int[] attrSet113 = {
            16842970, 
            16843039, 
            16843296, 
            16843364, 
            2130903252, 
            2130903312, 
            2130903374, 
            2130903539, 
            2130903571, 
            2130903633, 
            2130903930, 
            2130903931, 
            2130903958, 
            2130903959, 
            2130904055, 
            2130904064, 
            2130904259 
    };

    /**
     * Ten entries in two runs of five, 2130903339 to 2130903343 and 2130903345 to 2130903349.
     * 2130903344 is skipped here but appears in attrSet074.
     */
    public static final int[] attrSet114 = {
            2130903339, 
            2130903340, 
            2130903341, 
            2130903342, 
            2130903343, 
            2130903345, 
            2130903346, 
            2130903347, 
            2130903348, 
            2130903349 
    };

    /**
     * 11 entries. Indexes 0 to 6 hold every value from 2130903328 to 2130903334, followed by
     * 2130903972, 2130903980, 2130904048 and 2130904049.
     */
    public static final int[] attrSet115 = {
            2130903328, 
            2130903329, 
            2130903330, 
            2130903331, 
            2130903332, 
            2130903333, 
            2130903334, 
            2130903972, 
            2130903980, 
            2130904048, 
            2130904049 
    };

    /**
     * 22 entries: five small values, then 17 larger ones. The tail includes the run 2130904186 to
     * 2130904188.
     */
    public static final int[] attrSet116 = {
            16842766, 
            16842788, 
            16843078, 
            16843486, 
            16843487, 
            2130903541, 
            2130903542, 
            2130903628, 
            2130903629, 
            2130904175, 
            2130904176, 
            2130904180, 
            2130904181, 
            2130904182, 
            2130904186, 
            2130904187, 
            2130904188, 
            2130904192, 
            2130904224, 
            2130904225, 
            2130904226, 
            2130904231 
    };

    /**
     * Three consecutive values, 2130904005 to 2130904007.
     */
    public static final int[] attrSet117 = {
            2130904005, 
            2130904006, 
            2130904007 
    };

    /**
     * Ten entries: one small value at index 0, then nine larger ones ending with 2130903972 and
     * 2130903980.
     */
    public static final int[] attrSet118 = {
            16843039, 
            2130903076, 
            2130903096, 
            2130903117, 
            2130903120, 
            2130903121, 
            2130903424, 
            2130903778, 
            2130903972, 
            2130903980 
    };

    /**
     * Five entries: four small values, then 2130903906, which also appears in attrSet001 and
     * attrSet132.
     */
    public static final int[] attrSet119 = {
            16842930, 
            16843126, 
            16843131, 
            16843362, 
            2130903906 
    };

    /**
     * Two entries. 2130903319 at index 1 is also index 0 of attrSet136.
     */
    public static final int[] attrSet120 = {
            16842960, 
            2130903319 
    };

    /**
     * Six small values, equal element by element to attrSet008. Arrays.equals on the two returns
     * true, but they stay separate arrays.
     */
    public static final int[] attrSet121 = {
            16843036, 
            16843156, 
            16843157, 
            16843158, 
            16843532, 
            16843533 
    };

    /**
     * One entry, 16843161, which also appears in attrSet009 and attrSet010.
     */
    public static final int[] attrSet122 = {
            16843161 
    };

    /**
     * One entry, 2130903375, so index 0 is the only valid position.
     */
    public static final int[] attrSet123 = {
            2130903375 
    };

    /**
     * 14 entries: three small values, then eleven larger ones, including the run 2130904183 to
     * 2130904185.
     */
    public static final int[] attrSet124 = {
            16843044, 
            16843045, 
            16843074, 
            2130903992, 
            2130904016, 
            2130904068, 
            2130904069, 
            2130904073, 
            2130904183, 
            2130904184, 
            2130904185, 
            2130904223, 
            2130904233, 
            2130904234 
    };

    /**
     * One entry, 2130904248, which also ends attrSet079 and attrSet082.
     */
    public static final int[] attrSet125 = {
            2130904248 
    };

    /**
     * Three small values: 16842754, 16842994 and 16843087.
     */
    public static final int[] attrSet126 = {
            16842754, 
            16842994, 
            16843087 
    };

    /**
     * 26 entries, all large. The run 2130904076 to 2130904097 fills indexes 0 to 21 with 22
     * values, followed by 2130904099, 2130904101, 2130904102 and 2130904103; 2130904098 and
     * 2130904100 are skipped.
     */
    public static final int[] attrSet127 = {
            2130904076, 
            2130904077, 
            2130904078, 
            2130904079, 
            2130904080, 
            2130904081, 
            2130904082, 
            2130904083, 
            2130904084, 
            2130904085, 
            2130904086, 
            2130904087, 
            2130904088, 
            2130904089, 
            2130904090, 
            2130904091, 
            2130904092, 
            2130904093, 
            2130904094, 
            2130904095, 
            2130904096, 
            2130904097, 
            2130904099, 
            2130904101, 
            2130904102, 
            2130904103 
    };

    /**
     * 16 entries: twelve small values, then four larger ones that also close attrSet018 in the
     * same order.
     */
    public static final int[] attrSet128 = {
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
            2130903522, 
            2130903531, 
            2130904108, 
            2130904163 
    };

    /**
     * One entry, 2130904158, so index 0 is the only valid position.
     */
    public static final int[] attrSet129 = {
            2130904158 
    };

    /**
     * 67 entries, positions 0 to 66: seven small values, then 60 larger ones in runs. For example,
     * 2130903154 to 2130903164 fills indexes 7 to 17 with eleven values.
     */
    public static final int[] attrSet130 = {
            16842766, 
            16842906, 
            16843039, 
            16843071, 
            16843088, 
            16843095, 
            16843098, 
            2130903154, 
            2130903155, 
            2130903156, 
            2130903157, 
            2130903158, 
            2130903159, 
            2130903160, 
            2130903161, 
            2130903162, 
            2130903163, 
            2130903164, 
            2130903350, 
            2130903351, 
            2130903352, 
            2130903353, 
            2130903354, 
            2130903355, 
            2130903432, 
            2130903433, 
            2130903434, 
            2130903435, 
            2130903436, 
            2130903437, 
            2130903444, 
            2130903445, 
            2130903446, 
            2130903447, 
            2130903448, 
            2130903450, 
            2130903451, 
            2130903454, 
            2130903545, 
            2130903546, 
            2130903547, 
            2130903548, 
            2130903553, 
            2130903554, 
            2130903555, 
            2130903556, 
            2130903884, 
            2130903885, 
            2130903886, 
            2130903887, 
            2130903888, 
            2130903899, 
            2130903900, 
            2130903901, 
            2130903919, 
            2130903920, 
            2130903921, 
            2130903972, 
            2130903980, 
            2130904025, 
            2130904026, 
            2130904027, 
            2130904028, 
            2130904029, 
            2130904061, 
            2130904062, 
            2130904063 
    };

    /**
     * Three entries: 16842804, then the adjacent pair 2130903438 and 2130903439.
     */
    public static final int[] attrSet131 = {
            16842804, 
            2130903438, 
            2130903439 
    };

    /**
     * 30 entries, positions 0 to 29. 2130903322 to 2130903327 sit at indexes 5 to 10, and
     * 2130904199 to 2130904204 form a run of six at indexes 22 to 27.
     */
    public static final int[] attrSet132 = {
            16842927, 
            16843072, 
            2130903172, 
            2130903260, 
            2130903261, 
            2130903322, 
            2130903323, 
            2130903324, 
            2130903325, 
            2130903326, 
            2130903327, 
            2130903727, 
            2130903729, 
            2130903779, 
            2130903787, 
            2130903850, 
            2130903851, 
            2130903906, 
            2130904056, 
            2130904058, 
            2130904059, 
            2130904195, 
            2130904199, 
            2130904200, 
            2130904201, 
            2130904202, 
            2130904203, 
            2130904204, 
            2130904206, 
            2130904207 
    };

    /**
     * Eight entries: seven small values, then 2130903120 at index 7.
     */
    public static final int[] attrSet133 = {
            16842804, 
            16842904, 
            16842965, 
            16842998, 
            16843071, 
            16843072, 
            16843087, 
            2130903120 
    };

    /**
     * 12 entries: the run 16843552 to 16843560, then 16843770, 16843840 and 2130904235.
     */
    public static final int[] attrSet134 = {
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
            2130904235 
    };

    /**
     * 11 entries. 16842960 at index 0 is the only small value, and 2130904236 and 2130904238 close
     * the array.
     */
    public static final int[] attrSet135 = {
            16842960, 
            2130903110, 
            2130903315, 
            2130903316, 
            2130903418, 
            2130903635, 
            2130903840, 
            2130903889, 
            2130904024, 
            2130904236, 
            2130904238 
    };

    /**
     * Five entries: 2130903319, then the run 2130903943 to 2130903946 at indexes 1 to 4.
     */
    public static final int[] attrSet136 = {
            2130903319, 
            2130903943, 
            2130903944, 
            2130903945, 
            2130903946 
    };

    /**
     * Five entries: 16842752 and 16842970, then three larger values ending with 2130904173.
     */
    public static final int[] attrSet137 = {
            16842752, 
            16842970, 
            2130903875, 
            2130903878, 
            2130904173 
    };

    /**
     * Three entries. The pair 2130903120 and 2130903121 also appears in attrSet049, attrSet074 and
     * attrSet118.
     */
    public static final int[] attrSet138 = {
            16842964, 
            2130903120, 
            2130903121 
    };

    /**
     * One entry, 16842948, the value at index 0 of attrSet038, attrSet039, attrSet041 and
     * attrSet066.
     */
    public static final int[] attrSet139 = {
            16842948 
    };

    /**
     * Three small values in the last array of the class. 16842994 and 16842995 are adjacent at
     * indexes 1 and 2.
     */
    public static final int[] attrSet140 = {
            16842960, 
            16842994, 
            16842995 
    };

}
