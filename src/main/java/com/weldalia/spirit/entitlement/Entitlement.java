/*
 * Value object describing one entitlement by product id, type, subscriber id and subscriber type.
 * equals and hashCode both use exactly these four fields, each compared null-safely. Equal objects
 * therefore always hash alike, and instances can serve as set members or map keys.
 */
package com.weldalia.spirit.entitlement;

import com.google.common.base.Objects;

public class Entitlement
{
    public String productId;
    public String type;
    public String subscriberId;
    public String subscriberType;
    
    public Entitlement()
    {
        productId = null;
        type = null;
        subscriberId = null;
        subscriberType = null;
    }
    
    @Override
    public String toString()
    {
        return Objects.toStringHelper(this)
                .add("productId", productId)
                .add("type", type)
                .add("subscriberId", subscriberId)
                .add("subscriberType", subscriberType)
                .toString();
    }
    
    @Override
    public int hashCode()
    {
        return Objects.hashCode(productId, type, subscriberId, subscriberType);
    }
    
    @Override
    public boolean equals(Object object)
    {
        boolean result = false;
        
        // instanceof is false for null, so equals(null) returns false. Subclass instances also
        // pass this check.
        if (object instanceof Entitlement)
        {
            Entitlement that = (Entitlement) object;
            
            result = (Objects.equal(this.productId, that.productId) &&
                    Objects.equal(this.type, that.type) &&
                    Objects.equal(this.subscriberId, that.subscriberId) &&
                    Objects.equal(this.subscriberType, that.subscriberType));
        }
        
        return result;
        
    }
}
