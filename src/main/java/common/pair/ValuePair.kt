package common.pair

import ha.t_2
import ha.v_2

/**
 * Either value may be null, independently of the other.
 */
class ValuePair(val first: t_2?, val second: v_2?)
