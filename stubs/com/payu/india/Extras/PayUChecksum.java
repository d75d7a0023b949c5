// Stand-in for PayU's PayUChecksum: the app only declares a field of this type and calls none of its members.
package com.payu.india.Extras;

public class PayUChecksum {
}
