/*
 * Follow-up step for a collection section. Once the collection metadata request finishes, it reads
 * the collection's content flags to decide whether the section shows movies or channels. It
 * creates that section and puts it inside the placeholder wrapper that LandingSectionBuilder
 * already listed. It then returns one items request that will fill the new section.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.loader.HttpRequestRunner;
import com.talnemex.tv5.e.loader.LoadTask;
import com.talnemex.tv5.e.loader.LoadTaskBuilder;
import com.talnemex.tv5.e.loader.ResultCallback;
import com.talnemex.tv5.e.loader.TaskExpander;
import com.talnemex.tv5.lebara.data.Channel;
import com.talnemex.tv5.lebara.data.ChannelsSection;
import com.talnemex.tv5.lebara.data.ContentCollection;
import com.talnemex.tv5.lebara.data.ContentPageSection;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.data.MoviesSection;
import com.talnemex.tv5.lebara.data.WrapperSection;
import com.talnemex.tv5.lebara.pages.PageNames;

import java.util.Collections;
import java.util.List;

public final class CollectionSectionLoader implements TaskExpander {
    /**
     * Page section whose source supplies the collection id and whose title becomes the new
     * section's title.
     */
    private final ContentPageSection contentSection;
    /**
     * Placeholder already added to the landing sections; expand places the real section inside it.
     */
    private final WrapperSection wrapper;

    public CollectionSectionLoader(ContentPageSection contentSection, WrapperSection sectionView) {
        this.contentSection = contentSection;
        this.wrapper = sectionView;
    }

    @Override
    public List<LoadTask> expand(Bundle args, Bundle result, Context context) {
        final ContentCollection collection = result.getParcelable("collection");
        // Without a "collection" in the result, or for a collection that is neither movies-only
        // nor channels-only, expand returns null and the wrapper is left without a wrapped
        // section.
        if (collection != null) {
            final Bundle sourceArgs = new Bundle();
            sourceArgs.putString("collection", contentSection.getSource().getCollectionId());
            sourceArgs.putString("title", contentSection.getTitle());
            // Movies is checked first, so a collection that reports both flags becomes a movies
            // section.
            if (collection.isOnlyMovies()) {
                final MoviesSection section = new MoviesSection(contentSection.getTitle(), PageNames.moviesGridPage, sourceArgs);
                // "type" goes into the same bundle used as the items task's arguments, whose
                // "collection" entry fills the URL argument of the collection items request.
                sourceArgs.putString("type", "movies");
                final HttpRequestRunner itemsRequest = LandingSectionBuilder.buildCollectionItemsRequest(context, Movie.class);
                final ResultCallback sectionLoader = new ItemsResultHandler<>(section);
                wrapper.setWrapped(section);
                return Collections.singletonList(new LoadTaskBuilder()
                        .setTarget(itemsRequest)
                        .setCallback(sectionLoader)
                        .setArgs(sourceArgs)
                        .build());
            }
            if (collection.isOnlyChannels()) {
                final ChannelsSection section = new ChannelsSection(contentSection.getTitle(), PageNames.channelsGridPage, sourceArgs);
                sourceArgs.putString("type", "channels");
                final HttpRequestRunner itemsRequest = LandingSectionBuilder.buildCollectionItemsRequest(context, Channel.class);
                final ResultCallback sectionLoader = new ItemsResultHandler<>(section);
                wrapper.setWrapped(section);
                return Collections.singletonList(new LoadTaskBuilder()
                        .setTarget(itemsRequest)
                        .setCallback(sectionLoader)
                        .setArgs(sourceArgs)
                        .build());
            }
        }
        return null;
    }
}
