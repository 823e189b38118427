/*
 * Computes predicted values and lower limits of normal for FEV1, VC, PEF, FEF25-75 and the FEV1/VC
 * ratio from gender, race, age and height, all inside the constructor. Gender, race and an age
 * band pick an offset into a flat coefficient table. Each measure is then a quadratic in age plus
 * a height-squared term. The results go into fields inherited from Predictor. Gender, age and
 * height in centimetres are stored last, and crapo() is called after that, so this order must be
 * kept.
 */
package com.alsatra.pulmtools

class Hankinson(gender: Int, race: Int, age: Double, height: Double) : Predictor() {

    init {
        // blocks of 30 coefficients per gender, race and age group
        val t1b = doubleArrayOf(
                -.7453, -.04106, 0.004477, 0.00014098, 0.00011607, .8510, -.3119, -.18612, 0.009717, 0.00018188, 0.00015323, 0.8692, -.2584, -.20415, 0.010133, 0.00018642, 0.00015695, 0.8668,
                -.5962, -.12357, 0.013135, 0.00024962, 0.00017635, 0.7808, -1.0863, 0.13939, 0.000000, 0.00010345, 0.00005294, 0.5601, 0.5536, -.01303, -.000172, 0.00014098, 0.00011607, .8510, .1102, -.00842, -.000223, 0.00018188, 0.00015323, .8692, -.1933, .00064, -.000269, 0.00018642, 0.00015695, .8668,
                1.0523, 0.08272, -.001301, 0.00024962, 0.00017635, 0.7808, 2.7006, -.04995, 0.000000, 0.00010345, 0.00005294, 0.5601,
                -.7048, -.05711, 0.004316, 0.00013194, 0.00010561, .8080, -.5525, -.14107, 0.007241, 0.00016429, 0.00013499, .8297, -.4971, -.15497, 0.007701, 0.00016643, 0.00013670, .8303,
                -.2684, -.28016, 0.018202, 0.00027333, 0.00018938, .7299, -1.1627, 0.12314, 0.000000, 0.00010461, 0.00004819, .4724, 0.3411, -.02309, 0.000000, 0.00013194, 0.00010561, .8080, -.0547, -.02114, 0.000000, 0.00016429, 0.00013499, .8297,
                -.1517, -.01821, 0.000000, 0.00016643, 0.00013670, .8303, 2.2257, -.04082, 0.000000, 0.00027333, 0.00018938, .7299, 2.1477, -.04238, 0.000000, 0.00010461, 0.00004819, .4724,
                -.8218, -.04248, 0.004291, 0.00015104, 0.00012670, .8536, -.6646, -.11270, 0.007306, 0.00017840, 0.00015029, .8657, -.7571, -.09520, 0.006619, 0.00017823, 0.00014947, .8641,
                -.9537, -.19602, 0.014497, 0.00030243, 0.00021833, .7530, -1.3592, 0.10529, 0.000000, 0.00014473, 0.00009020, .5482, 0.6306, -.02928, 0.000000, 0.00015104, 0.00012670, .8536,
                0.5757, -.02860, 0.000000, 0.00017840, 0.00015029, 0.8657, 0.2376, -.00891, -.000182, 0.00017823, 0.00014947, .8641, 0.0870, 0.06580, -.001195, 0.00030243, 0.00021833, .7530,
                1.7503, -.05018, 0.000000, 0.00014473, 0.00009020, 0.5482,
                -.8710, 0.06537, 0.000000, 0.00011496, 0.00009283, 0.7494, -1.1925, 0.06544, 0.000000, 0.00014395, 0.00011827, 0.7457, -1.2082, 0.05916, 0.000000, 0.00014815, 0.00012198, 0.7344,
                -3.6181, 0.60644, -.016846, 0.00018623, 0.00012148, 0.5559, -2.5284, 0.52490, -.015309, 0.00006982, 0.00002302, 0.5005, 0.4333, -.00361, -.000194, 0.00011496, 0.00009283, .7494,
                -.1373, 0.01317, -.000352, 0.00014395, 0.00011827, .7457, -.3560, 0.01870, -.000382, 0.00014815, 0.00012198, .7344, 0.9267, 0.06929, -.001031, 0.00018623, 0.00012148, 0.5559,
                2.3670, -.01904, -.000200, 0.00006982, 0.00002302, 0.5005,
                -.9630, 0.05799, 0.000000, 0.00010846, 0.00008546, 0.6687, -0.6370, -.04243, 0.003508, 0.00013497, 0.00010848, 0.6615, -0.6166, -.04687, 0.003602, 0.00013606, 0.00010916, 0.6536,
                -1.2398, 0.16375, 0.000000, 0.00019746, 0.00012160, 0.4736, -2.5379, 0.43755, -.012154, 0.00008572, 0.00003380, 0.3787, 0.3433, -.01283, -.000097, 0.00010846, 0.00008546, 0.6687,
                -.1981, 0.00047, -.000230, 0.00013497, 0.00010848, .6615, -.3039, 0.00536, -.000265, 0.00013606, 0.00010916, .6536, 1.3597, 0.03458, -.000847, 0.00019746, 0.00012160, 0.4736,
                2.0828, -.03793, 0.000000, 0.00008572, 0.00003380, 0.3787,
                -.9641, 0.06490, 0.000000, 0.00012154, 0.00009890, 0.7268, -1.2410, 0.07625, 0.000000, 0.00014106, 0.00011480, 0.7208, -1.2507, 0.07501, 0.000000, 0.00014246, 0.00011570, 0.7103,
                -3.2549, 0.47495, -.013193, 0.00022203, 0.00014611, 0.4669, -2.1825, 0.42451, -.012415, 0.00009610, 0.00004594, 0.4305, 0.4529, -.01178, -.000113, 0.00012154, 0.00009890, 0.7268,
                0.2033, 0.0002, -.000232, 0.00014106, 0.00011480, 0.7208, 0.1210, 0.00307, -.000237, 0.00014246, 0.00011570, 0.7103, 0.2401, 0.06174, -.001023, 0.00022203, 0.00014611, 0.4669,
                1.7456, -.01195, -.000291, 0.00009610, 0.00004594, 0.4305)

        // 4 FEV1/VC values per gender and race
        val t2b = doubleArrayOf(
                88.066, -.2066, 78.388, 0.3448, 89.239, -.1828, 78.822, 0.1538, 90.024, -.2186, 80.925, 0.2713, 90.809, -.2125, 81.015, 0.3955, 91.655, -.2039, 80.978, 0.2284, 92.360, -.2248, 83.044, 0.3352
        )

        // Height is scaled by 100 before use, so a caller passing 1.75 gets 175 here and 30625 as
        // the squared term.
        val heightCm = height * 100.0
        // This is the offset of a 30-value block in t1b. Gender 1 adds 180, race 1 adds 60, race 2
        // adds 120 and the older age band adds 30, giving twelve blocks from 0 to 330. Any gender
        // other than 1 and any race other than 1 or 2 fall back to the zero offsets.
        var whichGroup = 0
        // This is the offset of a 4-value group in t2b, chosen by gender and race only: 12 for
        // gender 1, plus 4 or 8 for race, so the last group starts at 20.
        var whichAge = 0

        if (gender == 1) {
            whichGroup += 180
            whichAge += 12
        }
        if (race == 1) {
            whichGroup += 60
            whichAge += 4
        } else if (race == 2) {
            whichGroup += 120
            whichAge += 8
        }

        // The age band switches at 20 for any gender other than 1 and at 18 for gender 1, so age
        // 19 lands in the older block only for gender 1.
        if (age >= 20 && gender != 1)
            whichGroup += 30
        if (age >= 18 && gender == 1)
            whichGroup += 30

        // The predicted ratio and its lower limit share the age slope and differ only in
        // intercept. Example: gender 1, race 2 and age 30 give whichAge 20, so pred = 92.360 -
        // 0.2248 x 30 = 85.616 and LLN = 83.044 - 6.744 = 76.300.
        fev1vcPred = t2b[whichAge] + t2b[whichAge + 1] * age
        fev1vcLLN = t2b[whichAge + 2] + t2b[whichAge + 1] * age
        // Within a block, each measure uses five consecutive coefficients: intercept, age, age
        // squared, then the height-squared term for the prediction and, one slot later, the
        // height-squared term for the lower limit. The limit keeps the same intercept and age
        // terms.
        fev1Pred = t1b[whichGroup] + t1b[whichGroup + 1] * age +
                t1b[whichGroup + 2] * age * age + t1b[whichGroup + 3] * heightCm * heightCm
        fev1LLN = t1b[whichGroup] + t1b[whichGroup + 1] * age +
                t1b[whichGroup + 2] * age * age + t1b[whichGroup + 4] * heightCm * heightCm
        // VC, PEF and FEF25-75 follow the same five-slot pattern, starting at block offsets 12, 18
        // and 24.
        vcPred = t1b[whichGroup + 12] + t1b[whichGroup + 13] * age +
                t1b[whichGroup + 14] * age * age + t1b[whichGroup + 15] * heightCm * heightCm
        vcLLN = t1b[whichGroup + 12] + t1b[whichGroup + 13] * age +
                t1b[whichGroup + 14] * age * age + t1b[whichGroup + 16] * heightCm * heightCm
        pefPred = t1b[whichGroup + 18] + t1b[whichGroup + 19] * age +
                t1b[whichGroup + 20] * age * age + t1b[whichGroup + 21] * heightCm * heightCm
        pefLLN = t1b[whichGroup + 18] + t1b[whichGroup + 19] * age +
                t1b[whichGroup + 20] * age * age + t1b[whichGroup + 22] * heightCm * heightCm
        fef2575Pred = t1b[whichGroup + 24] + t1b[whichGroup + 25] * age +
                t1b[whichGroup + 26] * age * age + t1b[whichGroup + 27] * heightCm * heightCm
        fef2575LLN = t1b[whichGroup + 24] + t1b[whichGroup + 25] * age +
                t1b[whichGroup + 26] * age * age + t1b[whichGroup + 28] * heightCm * heightCm
        // crapo reads these, with height in centimetres.
        this.gender = gender
        this.age = age
        this.height = heightCm
        crapo()
    }
}
