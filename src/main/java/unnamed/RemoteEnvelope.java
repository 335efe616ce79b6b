/*
 * Value object for a channel message: a target, event name, data, sender and raw payload. Equality
 * and hashing use all five fields and compare the payload by content, while toString leaves out
 * the target and the payload.
 */
package unnamed;

import java.util.Arrays;

import lombok.Data;

@Data
public class RemoteEnvelope {
	private final RemoteChannel target; // may be null
	private final String event;
	private final Object data;
	private final RemoteSource from; // maybe null
	/**
	 * The array is stored and returned as given, so a holder that changes its bytes also changes
	 * this object's hash and equality.
	 */
	private final byte[] payload;

	public RemoteEnvelope(final RemoteChannel target,final String event,final Object data,final RemoteSource from,final byte[] payload){
		this.target=target;
		this.event=event;
		this.data=data;
		this.from=from;
		this.payload=payload;
	}
	@Override
	public int hashCode(){
		// Each field is folded in as result*59 plus its hash, with 0 for null; if every field,
		// payload included, is null, the result is 59^5 = 714924299.
		final int PRIME=59;
		int result=1;
		final Object this$target=this.getTarget();
		result=(result*PRIME)+(this$target==null?0:this$target.hashCode());
		final Object this$event=this.getEvent();
		result=(result*PRIME)+(this$event==null?0:this$event.hashCode());
		final Object this$data=this.getData();
		result=(result*PRIME)+(this$data==null?0:this$data.hashCode());
		final Object this$from=this.getFrom();
		result=(result*PRIME)+(this$from==null?0:this$from.hashCode());
		// Arrays.hashCode hashes the bytes, so equal content in different arrays gives equal
		// hashes, which matches deepEquals in equals.
		result=(result*PRIME)+Arrays.hashCode(this.getPayload());
		return result;
	}

	public RemoteChannel getTarget(){
		return this.target;
	}

	public String getEvent(){
		return this.event;
	}

	public Object getData(){
		return this.data;
	}

	public RemoteSource getFrom(){
		return this.from;
	}

	public byte[] getPayload(){
		return this.payload;
	}
	public String toString(){
		return"Message(event="+this.getEvent()+", data="+this.getData()+", from="+this.getFrom()+")";
	}
	public boolean equals(final Object o){
		if(o==this){
			return true;
		}
		if(!(o instanceof RemoteEnvelope)){
			return false;
		}
		final RemoteEnvelope other=(RemoteEnvelope)o;
		// A subclass that overrides canEqual can refuse the match, which keeps equals symmetric
		// across types.
		if(!other.canEqual(this)){
			return false;
		}
		if(!java.util.Objects.equals(this.getTarget(),other.getTarget())){
			return false;
		}
		if(!java.util.Objects.equals(this.getEvent(),other.getEvent())){
			return false;
		}
		if(!java.util.Objects.equals(this.getData(),other.getData())){
			return false;
		}
		if(!java.util.Objects.equals(this.getFrom(),other.getFrom())){
			return false;
		}
		if(!java.util.Objects.deepEquals(this.getPayload(),other.getPayload())){
			return false;
		}
		return true;
	}
	protected boolean canEqual(final Object other){
		return other instanceof RemoteEnvelope;
	}
}
