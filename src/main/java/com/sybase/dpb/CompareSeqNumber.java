package com.sybase.dpb;

import com.objectspace.jgl.UnaryPredicate;

/** This class implements the comparison method when comparing two Reply
 * sequence numbers.
 *
 */

public final class CompareSeqNumber implements UnaryPredicate {
		/**
		 * Fixed at construction, so each lookup needs its own predicate instance.
		 */
		private int sequenceNumber;

/** Class constructor
 *
 * @param seqNum  The sequence number that will be compared with the sequence
 * number of every element passed to execute method.
 */

		public CompareSeqNumber(int seqNum) {
			sequenceNumber = seqNum;
		}

/**
 * This method is used by the jgl package when enumerating a container 
 * structure in order to find replies to a request with a sequence number
 * equal to this one that is set inside this object.
 *
 * @param obj The object that is compared with this sequence number.
 *
 * @return 	true or false depending on the result of the comparison.
 */

		public boolean execute(Object obj){
			// Every queued element must be a JDPB_Reply, or the cast throws ClassCastException.
			return sequenceNumber == ((JDPB_Reply)obj).getSeqNumber();
		}
}
